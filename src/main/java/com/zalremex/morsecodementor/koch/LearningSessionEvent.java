/*
 * Session lifecycle event tagged with a single Type, which is final and read through getType.
 */
package com.zalremex.morsecodementor.koch;

public class LearningSessionEvent
{

    private final Type type;

    public static enum Type{
        SESSION_INITIALISING, SESSION_INITIALISED, SESSION_BEFORE_START_DELAY, SESSION_BEFORE_END, SESSION_STARTED, SESSION_ENDED, SESSION_AFTER_START_DELAY, PLAYED_CHARACTER
    }

    public LearningSessionEvent(Type type){
        this.type=type;
    }

    public Type getType(){
        return type;
    }
}
