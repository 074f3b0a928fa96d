/*
 * Defines the callback that receives a published message, and a Runnable that pairs one subscriber
 * with one message so the delivery can run on an executor thread.
 */
package com.message.publish;

public interface IMessageSubscriber {
    public void onMessageArrive(MessageEntity entity);

    public static class IMessageSender implements Runnable {
        public IMessageSubscriber subscriber;
        public MessageEntity entity;

        public IMessageSender(IMessageSubscriber subscriber, MessageEntity entity) {
            this.subscriber = subscriber;
            this.entity = entity;
        }

        @Override
        public void run() {
            subscriber.onMessageArrive(entity);
        }
    }
}
