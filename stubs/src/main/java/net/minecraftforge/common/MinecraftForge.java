// Stand-in for Forge, written from the calls of the mod and the stand-in server.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.listener.SubscribeEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    /**
     * Calls the static SubscribeEvent methods of the registered classes that take the posted event.
     */
    public static class EventBus {
        private final Set<Class<?>> subscribers = new LinkedHashSet<>();

        public void register(Class<?> subscriber) {
            subscribers.add(subscriber);
        }

        /**
         * Listeners run in class registration order with no priority sorting, unlike Forge, whose
         * bus orders listeners by their priority.
         */
        public <E> E post(E event) {
            for (Class<?> subscriber : subscribers) {
                for (Method method : subscriber.getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                            && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.invoke(null, event);
                        } catch (InvocationTargetException e) {
                            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
            return event;
        }
    }
}
