/*
 * Registers the mod's network messages and hooks entity spawning. When NeoForge posts the payload
 * registration event, three player-to-server messages get their handlers: opening a backpack,
 * requesting ender chest contents and syncing a creative slot. Two server-to-client messages are
 * also registered: the ender chest response and the entity backpack sync. Each handler is a thin
 * lambda that hands the decoded payload to that payload class's static handle method. Separately,
 * every entity that joins a level is passed to EntityModifier.
 */
package net.gallevo.resource_backpacks.handler;

import net.minecraft.server.level.ServerPlayer;
import net.gallevo.resource_backpacks.modifier.EntityModifier;
import net.gallevo.resource_backpacks.network.payloads.EnderChestRequestPayload;
import net.gallevo.resource_backpacks.network.payloads.EnderChestResponsePayload;
import net.gallevo.resource_backpacks.network.payloads.OpenBackpackPayload;
import net.gallevo.resource_backpacks.network.payloads.SyncCreativeSlotPayload;
import net.gallevo.resource_backpacks.network.payloads.SyncEntityBackpackPayload;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "resource_backpacks")
public class CommonEventHandler {
    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // All five payloads are registered through this one registrar, tied to the mod's
        // namespace.
        PayloadRegistrar registrar = event.registrar("resource_backpacks");

        // Open backpack payloads
        registrar.playToServer(
                OpenBackpackPayload.TYPE,
                OpenBackpackPayload.CODEC,
                (payload, context) -> {
                    // The cast holds because play-to-server handlers run on the server, where the
                    // sending player is a ServerPlayer.
                    OpenBackpackPayload.handle(payload, (ServerPlayer) context.player());
                }
        );

        // Sync enderchest payloads
        registrar.playToServer(
                EnderChestRequestPayload.TYPE,
                EnderChestRequestPayload.CODEC,
                (payload, context) -> {
                    EnderChestRequestPayload.handle(payload, (ServerPlayer) context.player());
                }
        );

        // Sync creative slot payloads
        registrar.playToServer(
                SyncCreativeSlotPayload.TYPE,
                SyncCreativeSlotPayload.CODEC,
                (payload, context) -> {
                    SyncCreativeSlotPayload.handle(payload, (ServerPlayer) context.player());
                }
        );

        // Client-bound payloads
        registrar.playToClient(
                EnderChestResponsePayload.TYPE,
                EnderChestResponsePayload.CODEC,
                (payload, context) -> {
                    // Client-bound handlers pass only the payload on, so the context and its
                    // player go unused.
                    EnderChestResponsePayload.handle(payload);
                }
        );

        registrar.playToClient(
                SyncEntityBackpackPayload.TYPE,
                SyncEntityBackpackPayload.CODEC,
                (payload, context) -> {
                    SyncEntityBackpackPayload.handle(payload);
                }
        );
    }

    @SubscribeEvent
    public static void registerEntityLoad(EntityJoinLevelEvent event) {
        // NeoForge posts this event whenever an entity is added to a level, on both client and
        // server, so every joining entity reaches modifyEntities, not only players.
        EntityModifier.modifyEntities(event.getEntity());
    }
}
