// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel: a message is encoded to bytes, then decoded
// and handled on the client of each player the target names.
package net.minecraftforge.network.simple;

import java.nio.ByteBuffer;
import java.util.*;
import java.util.function.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.*;

public class SimpleChannel {
    private final Supplier<String> version;
    private final Predicate<String> clientAccepts;
    private final Map<Class<?>, MessageBuilder<?>> messages = new HashMap<>();

    public SimpleChannel(Supplier<String> version, Predicate<String> clientAccepts) {
        this.version = version;
        this.clientAccepts = clientAccepts;
    }

    /**
     * The id and direction are ignored; Forge uses the id as the packet's discriminator.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        MessageBuilder<M> builder = (MessageBuilder<M>) messages.get(message.getClass());
        ByteBuffer out = ByteBuffer.allocate(1024);
        builder.encoder.accept(message, new FriendlyByteBuf(out));
        byte[] bytes = Arrays.copyOf(out.array(), out.position());
        Minecraft client = Minecraft.m_91087_();
        ClientLevel level = client.f_91073_;
        // Handlers run at once on the calling thread, with the client level switched to each
        // recipient's; Forge sends the bytes over each player's connection.
        for (ServerPlayer player : target.players()) {
            if (clientAccepts.test(version.get())) {
                client.f_91073_ = player.client;
                NetworkEvent.Context context = new NetworkEvent.Context();
                builder.consumer.accept(builder.decoder.apply(new FriendlyByteBuf(ByteBuffer.wrap(bytes))), () -> context);
            }
        }
        client.f_91073_ = level;
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;
        MessageBuilder(Class<M> type) { this.type = type; }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }

        public MessageBuilder<M> consumer(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }
        public void add() { messages.put(type, this); }
    }
}
