/*
 * Builds the app's shared services once in onCreate and hands them out through accessors, which
 * other classes reach via morseApplication(context). One ThreadManager and one
 * WordGeneratorFactoryProvider are created and shared. The lesson and practice course managers
 * each take the factory for their course type, while the learning session manager receives the
 * whole provider. The preferences manager is created before every builder because the builders
 * read the prefsManager field, and the theme is applied last from the stored preference. Activity
 * lifecycle logging is added only in development.
 */
package com.zalremex.morsecodementor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zalremex.morsecodementor.android.DefaultMainThreadQueue;
import com.zalremex.morsecodementor.course.DefaultWordGeneratorFactoryProvider;
import com.zalremex.morsecodementor.course.WordGeneratorFactory;
import com.zalremex.morsecodementor.course.WordGeneratorFactoryProvider;
import com.zalremex.morsecodementor.documents.DefaultDocumentExtensionFactory;
import com.zalremex.morsecodementor.lesson.DefaultLearningSessionManager;
import com.zalremex.morsecodementor.lesson.LearningSessionManager;
import com.zalremex.morsecodementor.lesson.LessonCourseManager;
import com.zalremex.morsecodementor.lesson.LessonWordGeneratorFactory;
import com.zalremex.morsecodementor.narrator.DefaultWordNarratorFactory;
import com.zalremex.morsecodementor.practice.AssetsStreamSource;
import com.zalremex.morsecodementor.practice.InputStreamBasedWordSource;
import com.zalremex.morsecodementor.practice.PhraseUnitMode;
import com.zalremex.morsecodementor.practice.PracticeCourseManager;
import com.zalremex.morsecodementor.practice.PracticeWordGeneratorFactory;
import com.zalremex.morsecodementor.pro.FeatureManager;
import com.zalremex.morsecodementor.pro.MorseFeatureManager;
import com.zalremex.morsecodementor.service.DefaultAudioFocusInteractionManager;
import com.zalremex.morsecodementor.service.DefaultLearningSessionServiceStarter;
import com.zalremex.smokyinklibrary.app.LogUtils;
import com.zalremex.smokyinklibrary.app.RuntimeEnvironment;
import com.zalremex.smokyinklibrary.background.ThreadManager;

public class MorseApplication extends Application {

    static {
        // Runs when the class is loaded, before onCreate, so initLogging can already query
        // RuntimeEnvironment.
        RuntimeEnvironment.init();
    }

    private static final String TAG = "MorseMentor";

    /**
     * Service fields are assigned in onCreate; the accessors return null if called before it.
     */
    private PrefsManager prefsManager;
    private LessonCourseManager lessonCourseManager;
    private PracticeCourseManager practiceCourseManager;
    private FeatureManager featureManager;
    private AnnouncementManager announcementManager;
    private LearningSessionManager learningSessionManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Logging is configured first so the construction steps below can log.
        initLogging();
        // This single ThreadManager is passed to the lesson, practice and learning session
        // managers.
        ThreadManager threadManager = new ThreadManager();
        featureManager = new MorseFeatureManager();
        // Must be created before the build calls below, which pass the prefsManager field to their
        // components and would otherwise hand them null.
        prefsManager = new PrefsManager(this);

        WordGeneratorFactoryProvider wordGeneratorFactoryProvider = buildWordGeneratorFactoryProvider();
        lessonCourseManager = buildLessonCourseManager(wordGeneratorFactoryProvider, threadManager);
        practiceCourseManager = buildPracticeCourseManager(wordGeneratorFactoryProvider, threadManager);
        learningSessionManager = buildLearningSessionManager(wordGeneratorFactoryProvider, threadManager);
        announcementManager = new AnnouncementManager();

        // Runs last, once prefsManager exists, to apply the stored display theme.
        initAppTheme();
    }

    private WordGeneratorFactoryProvider buildWordGeneratorFactoryProvider() {
        LessonWordGeneratorFactory lessonWordGeneratorFactory = new LessonWordGeneratorFactory();
        PracticeWordGeneratorFactory practiceWordGeneratorFactory = practiceWordGeneratorFactory();

        return new DefaultWordGeneratorFactoryProvider(lessonWordGeneratorFactory, practiceWordGeneratorFactory);
    }

    private LearningSessionManager buildLearningSessionManager(WordGeneratorFactoryProvider wordGeneratorFactoryProvider, ThreadManager threadManager) {
        // The narrator factory and service starter both take the PrefsManager already built in
        // onCreate.
        DefaultWordNarratorFactory lessonNarratorFactory = new DefaultWordNarratorFactory(this, this.prefsManager);
        DefaultLearningSessionServiceStarter learningSessionServiceStarter = new DefaultLearningSessionServiceStarter(prefsManager, this);
        DefaultAudioFocusInteractionManager audioFocusInteractionManager = new DefaultAudioFocusInteractionManager(this);
        return new DefaultLearningSessionManager(
                wordGeneratorFactoryProvider,
                lessonNarratorFactory,
                learningSessionServiceStarter,
                threadManager,
                new DefaultMainThreadQueue(),
                audioFocusInteractionManager);
    }

    private void initAppTheme() {
        AndroidUtils.switchDisplayTheme(prefsManager.displayTheme());
    }

    private LessonCourseManager buildLessonCourseManager(WordGeneratorFactoryProvider wordGeneratorFactoryProvider, ThreadManager threadManager) {
        // Lesson and practice managers take different factories from the same provider, chosen by
        // CourseType.
        WordGeneratorFactory wordGeneratorFactory = wordGeneratorFactoryProvider.createWordGeneratorFactory(CourseType.LESSON);
        return new LessonCourseManager(wordGeneratorFactory, prefsManager, threadManager);
    }

    private PracticeCourseManager buildPracticeCourseManager(WordGeneratorFactoryProvider wordGeneratorFactoryProvider, ThreadManager threadManager) {
        WordGeneratorFactory wordGeneratorFactory = wordGeneratorFactoryProvider.createWordGeneratorFactory(CourseType.PRACTICE);
        return new PracticeCourseManager(wordGeneratorFactory, prefsManager, threadManager);
    }

    private PracticeWordGeneratorFactory practiceWordGeneratorFactory() {
        // The common-words asset is passed as a raw stream source, while the q-codes and
        // cw-abbreviations assets are wrapped as word sources read in WORDS mode.
        AssetsStreamSource commonWordSource = new AssetsStreamSource(getAssets(), "common-english-words-1000.csv");
        AssetsStreamSource qCodeInputStreamSource = new AssetsStreamSource(getAssets(), "q-codes.csv");
        InputStreamBasedWordSource qCodeWordSource = new InputStreamBasedWordSource(qCodeInputStreamSource, PhraseUnitMode.WORDS);
        AssetsStreamSource cwAbbreviationInputStreamSource = new AssetsStreamSource(getAssets(), "cw-abbreviations.csv");
        InputStreamBasedWordSource cwAbbreviationWordSource = new InputStreamBasedWordSource(cwAbbreviationInputStreamSource, PhraseUnitMode.WORDS);
        DefaultDocumentExtensionFactory documentWordSourceFactory = new DefaultDocumentExtensionFactory(this);
        return new PracticeWordGeneratorFactory(commonWordSource, qCodeWordSource, cwAbbreviationWordSource, documentWordSourceFactory, prefsManager);
    }

    private void initLogging() {
        // Whether logs are written follows the runtime environment's setting, and TAG is set as
        // the default tag.
        LogUtils.logEnabled(RuntimeEnvironment.loggingEnabled());
        LogUtils.defaultTag(TAG);
        if (RuntimeEnvironment.runningInDevelopment()) {
            LogUtils.debug("Registering a logging activity lifecycle listener");
            // Development only: logs every activity lifecycle callback through
            // LoggingActivityLifecycleListener.
            registerActivityLifecycleCallbacks(new LoggingActivityLifecycleListener());
        }
    }

    public PrefsManager getPrefsManager() {
        return prefsManager;
    }

    public LessonCourseManager lessonCourseManager() {
        return lessonCourseManager;
    }

    public PracticeCourseManager practiceCourseManager() {
        return practiceCourseManager;
    }

    public static MorseApplication morseApplication(Context context) {
        // Casts the application context, so any Context from this app works, but the cast throws
        // ClassCastException if the application is not a MorseApplication.
        return (MorseApplication) context.getApplicationContext();
    }

    public FeatureManager getFeatureManager() {
        return featureManager;
    }

    public AnnouncementManager announcementManager() {
        return announcementManager;
    }

    public LearningSessionManager learningSessionManager() {
        return learningSessionManager;
    }

    /**
     * Each callback only writes a debug line naming the event and the activity, and the listener
     * keeps no state.
     */
    private static class LoggingActivityLifecycleListener implements ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            LogUtils.debug("LoggingActivityLifecycleListener.onActivityCreated " + activity);
        }

        public void onActivityStarted(Activity activity) {
            LogUtils.debug("LoggingActivityLifecycleListener.onActivityStarted " + activity);
        }

        public void onActivityResumed(Activity activity) {
            LogUtils.debug("LoggingActivityLifecycleListener.onActivityResumed " + activity);
        }

        public void onActivityPaused(Activity activity) {
            LogUtils.debug("LoggingActivityLifecycleListener.onActivityPaused " + activity);
        }

        public void onActivityStopped(Activity activity) {
            LogUtils.debug("LoggingActivityLifecycleListener.onActivityStopped " + activity);
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            LogUtils.debug("LoggingActivityLifecycleListener.onActivitySaveInstanceState " + activity);
        }

        public void onActivityDestroyed(Activity activity) {
            LogUtils.debug("LoggingActivityLifecycleListener.onActivityDestroyed " + activity);
        }
    }
}
