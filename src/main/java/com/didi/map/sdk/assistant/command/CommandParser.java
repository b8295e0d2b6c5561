/*
 * Defines the command strings in three groups (control, navigation and suggestion) and tells
 * whether a string is an actionable command. isCommand compares the whole string exactly and is
 * case-sensitive: "navi_voice_on" returns true, while "Navi_voice_on" returns false. Of the
 * defined constants, only ignore, exception and exceptionNetUnavailable are rejected.
 */
package com.didi.map.sdk.assistant.command;

public class CommandParser {

    public static boolean isCommand(String string) {
        // A null argument throws NullPointerException, because a switch on a String calls hashCode
        // on it. Every case label must be a compile-time constant, and no two constants in the
        // switch may be equal, or compilation fails with a duplicate case label.
        switch (string) {
            // Each matching label falls through to the single return true below.
            case ControlCommands.shutdown:
            case NaviCommands.funcStart:
            case NaviCommands.funcStop:
            case NaviCommands.poiFuncStart:
            case NaviCommands.voiceOn:
            case NaviCommands.voiceOff:
            case NaviCommands.voiceMax:
            case NaviCommands.etaStart:
            case NaviCommands.edaFuncStart:
            case NaviCommands.viewFull:
            case NaviCommands.viewPart:
            case NaviCommands.viewSwitch:
            case NaviCommands.broadcastNext:
            case NaviCommands.routeSwitch:
            case NaviCommands.positionCorrect:
            case NaviCommands.trafficOn:
            case NaviCommands.trafficOff:
            case NaviCommands.modeSwitch:
            case SugCommands.sugStart:
            case SugCommands.sugExaStart:
            case SugCommands.recStart:
                return true;
            // ignore is rejected explicitly. The exception strings and any unknown input reach
            // default and also return false.
            case ControlCommands.ignore:
            default:
                return false;
        }
    }

    /**
     * Control strings; of these, only shutdown counts as a command in isCommand.
     */
    public static class ControlCommands {
        public static final String ignore = "ignore";
        public static final String shutdown = "shutdown";

        /**
         * The exception strings are not in the switch, so isCommand returns false for both.
         */
        public static final String exception = "exception";
        public static final String exceptionNetUnavailable = "exception_net_unavailable";
    }

    /**
     * Navigation strings; isCommand accepts every constant in this group.
     */
    public static class NaviCommands {
        public static final String poiFuncStart = "navi_poi_func_start";
        public static final String funcStart = "navi_func_start";
        public static final String funcStop = "navi_func_stop";

        public static final String voiceOn = "navi_voice_on";
        public static final String voiceOff = "navi_voice_off";
        public static final String voiceMax = "navi_voice_max";

        public static final String etaStart = "eta_func_start";
        public static final String edaFuncStart = "eda_func_start";

        public static final String viewFull = "navi_view_full";
        public static final String viewPart = "navi_view_part";
        public static final String viewSwitch = "navi_view_switch";

        public static final String broadcastNext = "navi_broadcast_next";
        public static final String routeSwitch = "navi_route_switch";
        public static final String positionCorrect = "navi_position_correct";

        public static final String trafficOn = "navi_traffic_on";
        public static final String trafficOff = "navi_traffic_off";

        public static final String modeSwitch = "navi_mode_switch";
    }

    /**
     * Suggestion and recommendation strings; isCommand accepts all three.
     */
    public static class SugCommands {
        public static final String sugStart = "sug_func_start";
        public static final String recStart = "rec_func_star";
        public static final String sugExaStart = "sug_exa_func_start";
    }
}
