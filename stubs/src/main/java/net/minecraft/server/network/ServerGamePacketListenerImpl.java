// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl: one player's connection; prints what it shows.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;

public class ServerGamePacketListenerImpl {
    /** Every packet sent to this player, in order. */
    public final List<Packet<?>> sent = new ArrayList<>();

    public void send(Packet<?> packet) {
        // Packets are only recorded and printed, never sent over a network connection as the
        // game's listener does.
        sent.add(packet);
        switch (packet) {
            case ClientboundSetTitleTextPacket p -> System.out.println("[title] " + p.text());
            case ClientboundSetSubtitleTextPacket p -> System.out.println("[subtitle] " + p.text());
            case ClientboundSetActionBarTextPacket p -> System.out.println("[actionbar] " + p.text());
            case ClientboundSetTitlesAnimationPacket p ->
                    System.out.println("[title] times " + p.fadeIn() + "/" + p.stay() + "/" + p.fadeOut());
            default -> {}
        }
    }
}
