/*
 * Carries the message for a failed learning session; it has no Type.
 */
package com.zalremex.morsecodementor.koch;

public class LearningSessionErrorEvent {

    private String errorMessage;

    public LearningSessionErrorEvent(String errorMessage){
        this.errorMessage=errorMessage;
    }

    public String errorMessage(){
        return errorMessage;
    }
}
