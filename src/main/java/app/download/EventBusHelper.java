/*
 * Thin logging wrappers around the default EventBus, plus EventMessage, a message carrying an int
 * type and an optional payload.
 */
package app.download;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义 EventBus 消息传递机制
 */
public class EventBusHelper {

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /**
     * 注册到 EventBus
     */
    public static void register(Object object) {
        // EventBus rejects registering the same subscriber twice, so this check makes repeated
        // calls harmless.
        if (!getEventBus().isRegistered(object)) {
            Logger.logDebug("EventBus: 注册 ==>  " + object.toString());
            getEventBus().register(object);
        }
    }

    /**
     * 从 EventBus 取消注册
     */
    public static void unregister(Object object) {
        Logger.logDebug("EventBus: 反注册 ==>   " + object.toString());
        getEventBus().unregister(object);
    }

    /**
     * 给 EventBus 发送事件
     */
    public static void post(Object message) {
        String m = "EventBus: 发送事件";
        // Exact class match: a subclass of EventMessage is still posted, but its type is not
        // logged.
        if (message.getClass() == EventMessage.class) {
            m += ", key = " + ((EventMessage) message).type;
        }
        Logger.logDebug(m);
        getEventBus().post(message);
    }

    /**
     * 自定义消息类
     * 作为 EventBus 的消息类型
     */
    public static class EventMessage{
        public int type;
        public Object data;

        /**
         * Leaves type 0 and data null.
         */
        public EventMessage() {
        }

        public EventMessage(int type) {
            this(type, null);
        }

        public EventMessage(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }
}
