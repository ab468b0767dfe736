/*
 * Contract for starting and stopping the learning session service.
 */
package com.zalremex.morsecodementor.service;

public interface LearningSessionServiceStarter {
    void start();
    void stop();
}
