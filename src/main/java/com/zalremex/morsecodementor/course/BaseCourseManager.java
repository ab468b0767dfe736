/*
 * Skeleton for course managers that build each module through a background command. startModule
 * first resets the active module to a placeholder and tells listeners a module is starting. The
 * background step then gets a configuration from the subclass, builds a word generator from it
 * through the factory, and lets the subclass wrap both in a ModuleManager. The foreground step
 * makes that result the active module and notifies listeners, while an exception goes to listeners
 * through moduleStartedError and leaves the placeholder active.
 */
package com.zalremex.morsecodementor.course;

import com.zalremex.morsecodementor.PrefsManager;
import com.zalremex.morsecodementor.morse.MorseCodeRegistry;
import com.zalremex.smokyinklibrary.background.ThreadCommand;
import com.zalremex.smokyinklibrary.background.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCourseManager implements CourseManager {

    private final MorseCodeRegistry morseCodeRegistry = MorseCodeRegistry.getInstance();
    private WordGeneratorFactory wordGeneratorFactory;

    private final PrefsManager prefsManager;

    /**
     * Listeners are notified in the order they were added; add performs no duplicate check, so a
     * listener registered twice is called twice.
     */
    private List<CourseManagerListener> courseManagerListeners = new ArrayList<>();

    private ModuleManager activeModule;

    private ThreadManager threadManager;

    public BaseCourseManager(WordGeneratorFactory wordGeneratorFactory, PrefsManager prefsManager, ThreadManager threadManager) {
        this.wordGeneratorFactory = wordGeneratorFactory;
        this.prefsManager = prefsManager;
        this.threadManager = threadManager;
        // activeModule is never left null: it starts as the subclass's placeholder.
        // nullModuleManager is called from this constructor, so an implementation must not rely on
        // fields of its own subclass, which are not yet assigned.
        this.activeModule = nullModuleManager();
    }

    @Override
    public ModuleManager activeModule() {
        return activeModule;
    }

    @Override
    public void startModule() {
        startNewModule();
    }

    private void startNewModule() {
        // This runs on the calling thread before the background work is queued, so listeners hear
        // moduleStarting and activeModule() returns the placeholder while the new module is being
        // built.
        clearModuleAndNotifyOfStarting();
        threadManager.executeInBackground(new ThreadCommand<ModuleManager>() {
            @Override
            public ModuleManager executeBackground() throws Exception {
                // Any exception thrown here, by the factory or by createModuleManager, is routed
                // to handleException instead of the foreground step.
                ModuleConfiguration moduleConfiguration = initModuleConfiguration();
                WordGenerator wordGenerator = wordGeneratorFactory.buildWordGenerator(moduleConfiguration);
                return createModuleManager(moduleConfiguration, wordGenerator);
            }

            @Override
            public void executeForeground(ModuleManager moduleManager) {
                updateActiveModuleWithNotification(moduleManager);
            }

            @Override
            public void handleException(Exception e) {
                // The placeholder set by clearModuleAndNotifyOfStarting stays active after a
                // failed start.
                notifyListenersOfModuleStartedError(e);
            }
        }, "Starting the new module");
    }

    private void clearModuleAndNotifyOfStarting() {
        activeModule = nullModuleManager();
        notifyListenersOfModuleStarting();
    }

    private void updateActiveModuleWithNotification(ModuleManager activeModule) {
        this.activeModule = activeModule;
        notifyListenersOfModuleStarted();
    }

    @Override
    public void addCourseManagerListener(CourseManagerListener courseManagerListener) {
        courseManagerListeners.add(courseManagerListener);
    }

    @Override
    public void removeCourseManagerListener(CourseManagerListener courseManagerListener) {
        courseManagerListeners.remove(courseManagerListener);
    }

    /**
     * By default the effective duration is the lesson duration preference unchanged; subclasses
     * can override this to adjust it.
     */
    protected long calculateEffectiveDurationMs() {
        return prefsManager().lessonDurationMs();
    }

    private void notifyListenersOfModuleStarted() {
        // The list is iterated directly, so a listener must not add or remove listeners from
        // inside a callback.
        for (CourseManagerListener courseManagerListener : courseManagerListeners) {
            courseManagerListener.moduleStarted();
        }
    }

    private void notifyListenersOfModuleStartedError(Exception exception) {
        for (CourseManagerListener courseManagerListener : courseManagerListeners) {
            courseManagerListener.moduleStartedError(exception);
        }
    }

    private void notifyListenersOfModuleStarting() {
        for (CourseManagerListener courseManagerListener : courseManagerListeners) {
            courseManagerListener.moduleStarting();
        }
    }

    protected abstract ModuleManager nullModuleManager();

    protected abstract ModuleConfiguration initModuleConfiguration();

    protected abstract ModuleManager createModuleManager(ModuleConfiguration moduleConfiguration, WordGenerator wordGenerator);

    /**
     * The position in the course sequence is the current lesson number stored in preferences.
     */
    protected int sequencePosition() {
        return prefsManager.currentLesson();
    }

    protected MorseCodeRegistry morseCodeRegistry() {
        return morseCodeRegistry;
    }

    protected PrefsManager prefsManager() {
        return prefsManager;
    }
}
