/*
 * Robolectric unit tests of three assistant pieces: the order of AnimationHelper's callbacks,
 * which strings CommandParser treats as commands, and the access-flag arithmetic of ModifierUtils.
 * The animation test advances the main looper by hand so the animation's posted work runs.
 */
package com.didi.map.sdk.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.hawaii.reflect.ModifierUtils;
import com.didi.map.sdk.assistant.animation.AnimationCallback;
import com.didi.map.sdk.assistant.animation.AnimationHelper;
import com.didi.map.sdk.assistant.command.CommandParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AssistantTest {
    @Test
    public void animateRunsFromStartToEnd() {
        List<String> calls = new ArrayList<>();
        AnimationHelper.animate(10, 40, new AnimationCallback() {
            @Override
            public void onStart() {
                calls.add("start");
            }

            @Override
            public void onUpdate(int value) {
                calls.add(String.valueOf(value));
            }

            @Override
            public void onEnd() {
                calls.add("end");
            }
        });
        // Advances the paused main looper by 500 ms; the assertions rely on the animation from 10
        // to 40 having ended within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("start", calls.get(0));
        assertEquals("10", calls.get(1));
        // Only the first two and last two entries are checked, because the number of intermediate
        // values depends on frame timing.
        assertEquals(List.of("40", "end"), calls.subList(calls.size() - 2, calls.size()));
    }

    @Test
    public void commandsAreTheListedOnes() {
        assertTrue(CommandParser.isCommand(CommandParser.NaviCommands.trafficOn));
        assertFalse(CommandParser.isCommand("ignore"));
        assertFalse(CommandParser.isCommand("exception_net_unavailable"));
    }

    @Test
    public void modifierSettersLeaveOneAccessFlag() {
        // PROTECTED|STATIC is 4+8=12; setPublic must drop the protected bit and add PUBLIC, giving
        // 1+8=9, with STATIC kept.
        assertEquals(Modifier.PUBLIC | Modifier.STATIC, ModifierUtils.setPublic(Modifier.PROTECTED | Modifier.STATIC));
        assertTrue(ModifierUtils.isPackagePrivate(Modifier.STATIC));
        // In java.lang.reflect.Modifier, 9 is PUBLIC (1) plus STATIC (8), so both words are
        // expected, in that order.
        assertEquals("public static", ModifierUtils.toModifierString(9));
    }
}
