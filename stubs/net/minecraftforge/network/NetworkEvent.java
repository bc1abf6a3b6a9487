// Stand-in for Forge's net.minecraftforge.network.NetworkEvent.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        public boolean handled;
        /**
         * Runs the work at once on the caller; Forge queues it for the main thread.
         */
        public void enqueueWork(Runnable work) { work.run(); }
        public void setPacketHandled(boolean handled) { this.handled = handled; }
    }
}
