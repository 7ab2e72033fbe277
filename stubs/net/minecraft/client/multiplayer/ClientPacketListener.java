// Stand-in for Minecraft's client network handler, handed to join callbacks.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
