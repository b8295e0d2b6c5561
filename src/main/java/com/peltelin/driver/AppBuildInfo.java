/*
 * Holds fixed build settings as compile-time constants: the app identity and version, flags for
 * debug, test and log modes, page links, colors, suffix strings, and project, port and code
 * numbers. Because they are static final primitives and strings, Java copies their values into the
 * code that reads them, so changing one means rebuilding that code as well.
 */
package com.peltelin.driver;

public final class AppBuildInfo {
  public static final String APPLICATION_ID = "com.example.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fortysix";
  public static final String VERSION_NAME = "1.16.0";
  /**
   * VERSION_CODE and VERSION_CODE_INT carry the same number, one as text and one as an int, so
   * change them together.
   */
  public static final String VERSION_CODE = "140146";
  public static final boolean FLAG_ONE = false;
  public static final String MVP_APP_KEY = "hhmvpdriverfortysix";
  public static final String AGREEMENT_PAGE_URL = "https://cdn.sample-app.example/driver/static-res/1187/ag/2022-11-02/6abede4226ab4bdeb42d0bab91e2e166.html";
  public static final int PROJECT_ID = 1187;
  public static final String STATIC_PAGE_URL = "https://cdn.sample-app.example/driver/static-res/1187/ag/2022-11-02/4d0abed6fc7874d5c2609e0fbcc2da6a.html";
  public static final String COLOR_GREEN_DARK = "#30863D";
  public static final String COLOR_GREEN = "#4DB35C";
  public static final String WLOG_SUFFIX = ".FORTYSIX_WLOG";
  public static final String WX_APP_ID = "YOUR_WX_APP_ID";
  public static final String WL_SUFFIX = ".FORTYSIX_WL";
  public static final boolean IS_DEBUG = false;
  public static final String BUILD_TIME = "2022.11.08_18:19:55";
  public static final String FLAVOR_INTERNAL = "hhinternaldriverfortysix";
  public static final int VERSION_CODE_INT = 140146;
  public static final int PORT = 60234;
  public static final String BUSINESS_LINE_ID = "10001";
  public static final String APP_NAME = "示例应用";
  public static final boolean IS_TEST = false;
  public static final String LC_SUFFIX = ".FORTYSIX_LC";
  public static final int BUILD_NUMBER = 327;
  public static final int CODE_ID = 8069;
  public static final boolean IS_LOG_ENABLED = false;
  /**
   * PROJECT_ID_TEXT and PORT_TEXT repeat PROJECT_ID and PORT as strings, so each pair must stay
   * equal.
   */
  public static final String PROJECT_ID_TEXT = "1187";
  public static final String PORT_TEXT = "60234";
  public static final String SECONDARY_PAGE_URL = "https://cdn.sample-app.example/driver/static-res/1187/ag/2022-11-02/895497ff59e80d348e4850825b19adbd.html";
  public static final String DRIVER_KEY_NAME = "driver_key";
}
