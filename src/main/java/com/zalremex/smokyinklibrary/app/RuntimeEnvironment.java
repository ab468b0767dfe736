/*
 * Holds process-wide static settings: the build type, which sets development mode and with it
 * logging and dev features, and a flag that picks the time provider. Because the fields are
 * static, a call to runningInTests changes the provider every caller gets.
 */
package com.zalremex.smokyinklibrary.app;

public class RuntimeEnvironment {

    private static final String BUILD_RELEASE = "release";
    private static final String BUILD_DEBUG = "debug";

    private static TestSystemTimeProvider testSystemTimeProvider = new TestSystemTimeProvider();
    private static DefaultSystemTimeProvider defaultSystemTimeProvider = new DefaultSystemTimeProvider();

    private static boolean runningInTests;

    public static void init() {
        LogUtils.info(String.format("Running environment: Build type '%s'", buildType()));
    }

    private static String buildType() {
        // Returns the fixed release value, so runningInDevelopment gives false and the description
        // reads "release - live".
        return BUILD_RELEASE;
    }

    public static String runtimeModeDescription() {
        return String.format("%s - %s", buildType(), runningInDevelopment() ? "dev" : "live");
    }

    public static boolean runningInDevelopment() {
        if (buildType().equals(BUILD_DEBUG)) {
            return true;
        } else if (buildType().equals(BUILD_RELEASE)) {
            return false;
        }

        throw new RuntimeException(String.format("Error determining the runtimeMode - Build Type '%s' not recognised", buildType()));
    }

    /**
     * Both providers are created once in the static fields and reused on every call.
     */
    public static SystemTimeProvider systemTimeProvider() {
        if (runningInTests) {
            return testSystemTimeProvider;
        }

        return defaultSystemTimeProvider;
    }

    public static boolean loggingEnabled() {
        return runningInDevelopment();
    }

    public static boolean devFeaturesEnabled() {
        return runningInDevelopment();
    }

    /**
     * Toggling this switches systemTimeProvider between the wall-clock and boot-relative sources
     * for the whole process.
     */
    public static void runningInTests(boolean runningInTests) {
        RuntimeEnvironment.runningInTests = runningInTests;
    }
}
