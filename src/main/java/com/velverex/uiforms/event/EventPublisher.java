package com.velverex.uiforms.event;

import com.velverex.uiforms.exception.EventTriggerException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * This class is the part of observer design pattern
 * events as an instance of EventPublisher has
 * associated to an element.
 */
public class EventPublisher implements Subject{

    /**
     * Subscribers run in registration order, and one registered twice runs twice.
     */
    private List<Callable> observers = new ArrayList<>();

    @Override
    public void register(Callable o) {
        observers.add(o);
    }

    @Override
    public void notifyEvent() throws EventTriggerException{
        for (Callable subscriber : observers) {
        	try {
        		// The first failing subscriber ends the loop, so the ones after it are not called.
        		subscriber.call();
        	} catch (Exception e) {
        		e.printStackTrace();
        		throw new EventTriggerException(e);
        	}
        }
    }
}
