// Stand-in for the Bukkit 1.12 API (not the real server): calls each @EventHandler method of the
// registered listeners for events of its parameter type, skipping those that ignore cancelled events
// once the event is cancelled.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class SimplePluginManager implements PluginManager {

    private final List<Listener> listeners = new ArrayList<>();
    private final List<Method> handlers = new ArrayList<>();

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                listeners.add(listener);
                handlers.add(method);
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        for (int i = 0; i < handlers.size(); i++) {
            boolean skip = handlers.get(i).getAnnotation(EventHandler.class).ignoreCancelled()
                    && event instanceof Cancellable && ((Cancellable) event).isCancelled();
            if (!skip && handlers.get(i).getParameterTypes()[0].isInstance(event)) {
                try {
                    handlers.get(i).invoke(listeners.get(i), event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException("Could not pass event " + event.getClass().getSimpleName(), e);
                }
            }
        }
    }
}
