// Stand-in for Forge's net.minecraftforge.eventbus.EventBus: static @SubscribeEvent methods, highest priority first.
package net.minecraftforge.eventbus;

import java.lang.reflect.*;
import java.util.*;

import net.minecraftforge.eventbus.api.*;

public class EventBus {
    private final List<Method> listeners = new ArrayList<>();

    public void register(Class<?> type) {
        for (Method method : type.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                listeners.add(method);
            }
        }
        listeners.sort(Comparator.comparing(m -> m.getAnnotation(SubscribeEvent.class).priority()));
    }

    public boolean post(Event event) {
        for (Method listener : listeners) {
            if (!event.isCanceled() && listener.getParameterTypes()[0].isInstance(event)) {
                try {
                    listener.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e.getCause());
                }
            }
        }
        return event.isCanceled();
    }
}
