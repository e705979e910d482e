/*
 * Lets a host trigger fire whenever a chosen form element raises a UI event, as a single shared
 * Trigger2 instance. startListen resolves the form through FormRenderer, creating it unshown if it
 * has not been displayed yet, reads the element id and one action name from the attributes, and
 * registers a wrapped host callback on that element. The `listening` map, shared by startListen,
 * stopListen and stopAllTriggers, holds one token per trigger uid; a wrapped callback reaches the
 * host only while its token is the current one. Stopping therefore removes tokens rather than
 * unregistering element listeners.
 */
package com.velverex.uiforms.commands;

import com.velverex.bot.service.Trigger2ListenerContext;
import com.velverex.bot.service.TriggerException;
import com.velverex.botcommand.data.Value;
import com.velverex.botcommand.data.impl.FormElementValue;
import com.velverex.botcommand.data.impl.FormValue;
import com.velverex.botcommand.data.impl.StringValue;
import com.velverex.toolchain.runtime.Trigger2;
import com.velverex.uiforms.api.Element;
import com.velverex.uiforms.api.Form;
import com.velverex.uiforms.renderer.FormRenderer;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Events implements Trigger2 {
    private static Logger logger = LogManager.getLogger(Events.class);
    /**
     * Created eagerly, so getInstance and clone always hand out this same object.
     */
    private static Events instance = new Events();
    /** The current listen of each listening trigger, by trigger uid. */
    private final Map<String, Object> listening = new ConcurrentHashMap<>();

    public static Events getInstance() { return instance; }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Cloning yields the shared instance, not a copy, so the singleton is kept even through
        // clone.
        return instance;
    }

    public void registerFormEvents(Element element, String action, Runnable runnable) {
        // Registers one action name per call; the Runnable is wrapped because registerEvents takes
        // a Callable.
        element.registerEvents(new String[]{action},new CallableContainer(runnable));
    }

    @Override
    public void startListen(Trigger2ListenerContext triggerListenerContext, Map<String, Value> attributes) throws TriggerException {
        logger.traceEntry("In startListen");
        logger.debug("Listening for UIEvents with context: {}", triggerListenerContext);
        String triggerUid = triggerListenerContext.getTriggerUid();
        Runnable hostCallback = triggerListenerContext.getEventCallback();
        // Runs the host's callback only while this listen is the trigger's current one, so a
        // stopped trigger calls the host no more, and one listened to again calls it once.
        Object listen = new Object();
        Runnable eventCallback = () -> {
            if (listening.get(triggerUid) == listen) {
                hostCallback.run();
            }
        };

        logger.info("AFTER Form Event start listening");
        com.velverex.uiforms.api.Form form = getFormValue("formId", attributes);
        String formElementId = getFormElementId("formElementId", attributes);
        String focusAction = getStringValue("focusAction", attributes, true);
        String clickAction = getStringValue("clickAction", attributes, true);
        String valueChangedAction = getStringValue("valueChangedAction", attributes, true);
        logger.info("Form is , elementId:{} , formType:{}, focusAction:{},clickAction:{},valueChangedAction:{}", formElementId, focusAction, clickAction, valueChangedAction);
        Element elem = form.getElement(formElementId);

        // Picks exactly one action by priority: focus, then click, then value changed. For
        // example, focusAction null, clickAction "click" and valueChangedAction "change" give
        // "click". If all three are absent, null is passed on as the action.
        String action = (focusAction == null) ? ((clickAction == null)  ? valueChangedAction :  clickAction): focusAction;
        logger.info("Registering action {}",action);
        // A registration failure, such as an element id the form does not hold, is logged and
        // thrown to the host, so it knows the trigger is not listening.
        try {
            registerFormEvents(elem, action, eventCallback);
            // The token is stored only after registration succeeds, so a failed registration
            // leaves no entry. An event fired between the two steps finds a different or missing
            // token and is not passed to the host.
            listening.put(triggerUid, listen);
        } catch (Exception e) {
            logger.error("Failed to calling event call back with if exists {} ",triggerListenerContext, e);
            throw new TriggerException("Unable to listen for " + action + " on form element " + formElementId);
        }
    }

    /**
     * Stopping a trigger silences its callback. The element listeners stay registered but no
     * longer call the host.
     */
    @Override
    public void stopListen(String triggerUid) throws TriggerException {
        logger.info("stopListen  called");
        listening.remove(triggerUid);
    }

    @Override
    public void stopAllTriggers() throws TriggerException {
        logger.info("stopAllTriggers  called");
        // Clearing every token turns every wrapped callback registered so far into a no-op.
        listening.clear();
    }
    /**
     * Returns null for a missing optional attribute and throws IllegalStateException for a missing
     * mandatory one. isOptional is unboxed, so it must not be null. A present value must be a
     * StringValue, or the cast throws.
     */
    String getStringValue(String attrName, Map<String, Value> attributes, Boolean isOptional) {
        Value val = attributes.get(attrName);
        if (val == null) {
            if (!isOptional)
                throw new IllegalStateException("Mandatory attribute '" + attrName + "' not found");
            else
                return null;
        }

        return ((StringValue) val).get();
    }
    /**
     * Looks the form up by the instance id of the FormValue. If the renderer has none yet, it
     * builds the form from its absolute path without showing it, so listeners can be attached
     * before the form is displayed.
     */
    private Form getFormValue(String paramName, Map<String, Value> parameters) {
        Value value = parameters.get(paramName);
        logger.info("Received form {}" +value);
        if (value == null) {
           logger.error("Unable to find the form {}",paramName);
            throw new IllegalStateException("Form not found");
        }

        FormValue formValue = ((FormValue) value);
        logger.info("form instanceId {} with url {} " ,formValue.get().getInstanceId(),formValue.get().getAbsolutePath());
        com.velverex.uiforms.api.Form form =
                FormRenderer.getInstance().getForm(formValue.get().getInstanceId());
        if(form ==null) {
            logger.info("PRECREATING form. display is not yet invoked for form instanceId {} with url {} " ,formValue.get().getInstanceId(),formValue.get().getAbsolutePath());
            form = FormRenderer.getInstance().
                    createFormButdontShow(formValue.get().getInstanceId(), formValue.get().getAbsolutePath());
        }
        return form;
    }
    private String getFormElementId(String paramName, Map<String, Value> parameters) {
        Value value = parameters.get(paramName);
        logger.info("Received form {}" +value);
        if (value == null) {
            throw new IllegalStateException("Form Element  not found");
        }
        FormElementValue formElement = ((FormElementValue) value);

        // Only the element's id is kept; startListen uses it to look the element up in the
        // rendered form.
        return formElement.get().getId();
    }
    /**
     * Adapts a Runnable to the Callable that registerEvents expects, running it and returning
     * null.
     */
    class CallableContainer implements Callable
    {
        private Runnable runnable;

        public CallableContainer(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public Object call()  {
             runnable.run();
             return null;
        }
    }
}
