/*
 * Runs one timed Koch lesson. start() starts the player and the word narrator. Once the narrator
 * reports it is initialised, a separate conductor thread waits out the start delay, then plays
 * random words with narration until the effective duration passes or stop() is called. It then
 * stops the player and narrator and waits out the end delay. Listeners receive lifecycle events,
 * errors and each played character, most of them from the conductor thread. Characters the player
 * reports are collected so generateResults can compare them with the text passed to recordSession.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.Condition;
import com.zalremex.morsecodementor.Utils;
import com.zalremex.morsecodementor.course.LearningSession;
import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.course.MorseWord;
import com.zalremex.morsecodementor.course.WordGenerator;
import com.zalremex.morsecodementor.morse.MorseCodeConstants;
import com.zalremex.morsecodementor.morse.MorseCodeRegistry;
import com.zalremex.morsecodementor.morse.MorseString;
import com.zalremex.morsecodementor.narrator.WordNarrator;
import com.zalremex.morsecodementor.narrator.WordNarratorCallback;
import com.zalremex.morsecodementor.player.MorseCodePlayer;
import com.zalremex.morsecodementor.player.MorseCodePlayerListener;
import com.zalremex.morsecodementor.player.MorsePlayerCharacterEvent;
import com.zalremex.morsecodementor.player.MorsePlayerEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KochLearningSession implements LearningSession{

    /**
     * Written by the conductor thread and read by getStartDelayTimeLeftMs from other threads,
     * hence volatile; it stays 0 until the start delay begins.
     */
    private volatile long startDelayEndTimeMs;
    /**
     * A copy-on-write list lets listeners be added or removed while the conductor thread iterates
     * over it to deliver events.
     */
    private final List<LearningSessionListener> listeners = new CopyOnWriteArrayList<LearningSessionListener>();
    private volatile SessionStatus status = SessionStatus.NOT_STARTED;
    /**
     * Set by stop() and cleared by start(); polled on the conductor thread by the play loop and by
     * both delays.
     */
    private volatile boolean stopRequested =false;
    /**
     * Collects every character the player reports for the whole life of this object. StringBuffer
     * is synchronized, so the player callback and getTransmittedCharacters can use it from
     * different threads.
     */
    private final StringBuffer transmittedCharacters = new StringBuffer();
    private final MorseCodeRegistry registry = MorseCodeRegistry.getInstance();
    /**
     * Stays null until recordSession is called; generateResults reads it, so recordSession is
     * expected to run first.
     */
    private String enteredCharacters;

    private final WordGenerator wordGenerator;
    private final MorseCodePlayer morseCodePlayer;
    private ModuleConfiguration moduleConfiguration;
    private WordNarrator wordNarrator;

    public KochLearningSession(ModuleConfiguration moduleConfiguration, WordGenerator wordGenerator, WordNarrator wordNarrator, MorseCodePlayer morseCodePlayer){
        this.moduleConfiguration=moduleConfiguration;
        this.wordGenerator=wordGenerator;
        this.morseCodePlayer=morseCodePlayer;
        this.wordNarrator=wordNarrator;
        // The player listener is registered once here rather than in start(), so it stays attached
        // across every start and stop.
        morseCodePlayer.addPlayerListener(new CharacterPlayedNotifier());
    }

    private void initWordNarrator(WordNarrator wordNarrator){
        wordNarrator.initialise(new WordNarratorCallback() {
            @Override
            public void initialised() {
                // The conductor thread starts only after the narrator is ready, so no word is
                // played before narration can run.
                startCharacterConductor();
            }

            @Override
            public void failedToInitialise(String errorMessage) {
                // On failure the session goes to ERROR and the conductor thread is never started.
                markErrorStateAndNotifyError("The Text to Speech engine could not be started\n\n" + errorMessage);
            }
        });
    }

    private void markErrorStateAndNotifyError(String errorMsg){
        status=SessionStatus.ERROR;
        notifySessionErrorListeners(new LearningSessionErrorEvent(errorMsg));
    }

    private void startCharacterConductor(){
        Runnable wordConductor = new CharacterConductor();
        new Thread(wordConductor
                , "KochLearningSession character conductor thread").start();
    }

    @Override
    public void start(){
        // Listeners see STARTED at once; the status moves to RUNNING only when the conductor
        // thread begins.
        status=SessionStatus.STARTED;
        notifySessionListeners(new LearningSessionEvent(LearningSessionEvent.Type.SESSION_INITIALISING));
        // Cleared before the narrator is initialised, so a flag left by an earlier stop() does not
        // end the new run immediately.
        stopRequested=false;
        morseCodePlayer.start();
        initWordNarrator(wordNarrator);
    }

    @Override
    public void stop() {
        // The conductor thread notices the flag at its next check and then runs its own cleanup,
        // which calls the player and narrator shutdown again.
        stopRequested=true;
        morseCodePlayer.stop();
        wordNarrator.shutdown();
    }


    private class CharacterPlayedNotifier implements MorseCodePlayerListener{
        @Override
        public void characterPlayed(MorsePlayerCharacterEvent event) {
            // Recorded before listeners are notified, so a listener reading
            // getTransmittedCharacters already sees this character.
            transmittedCharacters.append(event.getMorseCharacter().getCharacter());
            notifySessionListeners(new LearningSessionCharacterPlayedEvent(LearningSessionEvent.Type.PLAYED_CHARACTER, event.getMorseCharacter()));
        }

        @Override
        public void playerEvent(MorsePlayerEvent event) {
            //do nothing
        }
    }

    private void notifySessionListeners(LearningSessionEvent event){
        for (LearningSessionListener listener : listeners){
            listener.sessionChanged(event);
        }
    }

    private void notifySessionErrorListeners(LearningSessionErrorEvent event){
        for (LearningSessionListener listener : listeners){
            listener.sessionError(event);
        }
    }

    /**
     * Java picks this overload by the static event type, so character events go to characterPlayed
     * rather than sessionChanged.
     */
    private void notifySessionListeners(LearningSessionCharacterPlayedEvent event){
        for (LearningSessionListener listener : listeners){
            listener.characterPlayed(event);
        }
    }

    @Override
    public void addSessionListener(LearningSessionListener listener){
        listeners.add(listener);
    }

    @Override
    public void removeSessionListener(LearningSessionListener listener){
        listeners.remove(listener);
    }

    @Override
    public SessionStatus status(){
        return status;
    }

    @Override
    public AccuracyReport generateResults() {
        // Both MorseStrings are built over the same registry: one from what the player
        // transmitted, one from what the user entered.
        return new AccuracyReporter().generateReport(new MorseString(transmittedCharacters.toString(), registry), new MorseString(enteredCharacters, registry), registry);
    }

    private class StopRequested implements Condition {
        @Override
        public boolean applies() {
            return stopRequested;
        }
    }

    private class CharacterConductor implements Runnable{

        private static final int PREPARATION_DELAY_MS = 600;

        @Override
        public void run() {
            // On this thread the status is RUNNING while working, STOPPED after a normal or
            // stopped end, and ERROR if an exception escapes.
            status=SessionStatus.RUNNING;
            try{
                if(startSessionDelay()){
                    playWordsUntilTimeEnds();
                }
                // Also reached when a stop was requested during the start delay, because
                // startSessionDelay then returns false.
                status=SessionStatus.STOPPED;
            }catch(Exception ex){
                // Any failure, including an interrupted sleep in the preparation pause, lands here
                // and leaves the status at ERROR instead of STOPPED.
                markErrorStateAndNotifyError(ex.getMessage());
            }finally{
                // Runs on the error path too, so listeners still receive SESSION_BEFORE_END and
                // SESSION_ENDED after an error.
                stopPlayerServices();
                endSessionDelay();
            }
        }

        private void endSessionDelay() {
            notifySessionListeners(new LearningSessionEvent(LearningSessionEvent.Type.SESSION_BEFORE_END));
            // Listeners get BEFORE_END before the configured end delay and ENDED after it.
            endDelay();
            notifySessionListeners(new LearningSessionEvent(LearningSessionEvent.Type.SESSION_ENDED));

        }

        private void stopPlayerServices() {
            morseCodePlayer.stop();
            wordNarrator.shutdown();
        }

        /**
         * Events go out in this order: BEFORE_START_DELAY, the configured start delay,
         * AFTER_START_DELAY, a fixed 600 ms preparation pause, then STARTED. Returning false skips
         * playback when stop() came during the start delay.
         */
        private boolean startSessionDelay() throws InterruptedException {
            notifySessionListeners(new LearningSessionEvent(LearningSessionEvent.Type.SESSION_BEFORE_START_DELAY));
            startDelay();
            if (stopRequested){
                return false;
            }
            notifySessionListeners(new LearningSessionEvent(LearningSessionEvent.Type.SESSION_AFTER_START_DELAY));
            Thread.sleep(PREPARATION_DELAY_MS);
            notifySessionListeners(new LearningSessionEvent(LearningSessionEvent.Type.SESSION_STARTED));
            return true;
        }

        private void playWordsUntilTimeEnds() {
            morseCodePlayer.startTransmission();
            // The end time is fixed once, after transmission starts and before the first word, so
            // narration and word gaps count against the duration.
            long endTimeMs = System.currentTimeMillis() + durationMs();
            boolean isFirstWord=true;
            // The time is checked only before each word, so the last word and its narration may
            // run past the end time. For example, with 60000 ms and a check passing at 59900 ms,
            // the whole next word still plays.
            while(playLoopIsBusy(endTimeMs)){
                MorseWord word = wordGenerator.generateWord();
                beforeWord(word, isFirstWord);
                morseCodePlayer.play(word.morseString());
                afterWord(word, isFirstWord);
                // Only the first pass gives true, letting the narrator treat the opening word
                // differently.
                isFirstWord=false;
            }
            morseCodePlayer.endTransmission();
        }


        private boolean playLoopIsBusy(long endTimeMs) {
            return System.currentTimeMillis() < endTimeMs && !stopRequested;
        }

        private void beforeWord(MorseWord word, boolean isFirstWord){
            wordNarrator.narrateBeforeWord(word, isFirstWord);
        }

        private void afterWord(MorseWord word, boolean isFirstWord){
            // A space is played after every word as the word gap, before the narrator speaks after
            // the word.
            morseCodePlayer.play(MorseString.stringFor(MorseCodeConstants.SPACE));
            wordNarrator.narrateAfterWord(word, isFirstWord);
        }

        private void startDelay(){
            // The absolute end time goes into the shared field so getStartDelayTimeLeftMs can
            // report the countdown while the wait runs; the stop flag is handed to the wait as its
            // condition.
            startDelayEndTimeMs = System.currentTimeMillis() + moduleConfiguration.startDelayMs();
            Utils.delayUntil(startDelayEndTimeMs, new StopRequested());
        }

        private void endDelay(){
            Utils.delayFor(moduleConfiguration.endDelayMs(), new StopRequested());
        }

    }

    @Override
    public long getStartDelayTimeLeftMs(){
        // Clamped at zero. For example, an end of 10000 with now at 7500 gives 2500, and now at
        // 12000 gives 0. Before any start delay the field is 0, so the result is 0.
        long timeLeftMs = startDelayEndTimeMs-System.currentTimeMillis();
        if (timeLeftMs>0){
            return timeLeftMs;
        }

        return 0;
    }

    @Override
    public long durationMs(){
        // The effective duration, not the configured duration, sets the length of the play window.
        return moduleConfiguration.effectiveDurationMs();
    }

    @Override
    public long getStartDelayMs() {
        return moduleConfiguration.startDelayMs();
    }

    @Override
    public String getEnteredCharacters() {
        return enteredCharacters;
    }

    @Override
    public String getTransmittedCharacters() {
        return transmittedCharacters.toString();
    }

    @Override
    public void recordSession(String enteredCharacters) {
        this.enteredCharacters=enteredCharacters;
    }

}
