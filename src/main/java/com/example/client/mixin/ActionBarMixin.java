/*
 * Hooks the start of method_1758 on class_329 so each action bar message's text reaches the mod's
 * timers, while the message still displays as usual.
 */
package com.example.client.mixin;

import com.example.client.ExampleModClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_329;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Marks the mixin as client-side only.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class ActionBarMixin {

    // Passes each action bar message to the timers before the HUD shows it
    @Inject(
            method = "method_1758(Lnet/minecraft/class_2561;Z)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onSetOverlayMessage(class_2561 message, boolean tinted, CallbackInfo ci) {
        // Until both static fields are set, the hook does nothing and the message is handled
        // unchanged.
        if (ExampleModClient.CONFIG == null || ExampleModClient.TIMERS == null) return;

        // With the stats bar turned off, timers receive nothing.
        if (!ExampleModClient.CONFIG.showStatsBar) return;

        // Timers get the message's plain string rather than the text object.
        ExampleModClient.TIMERS.handleActionBar(message.getString());
    }
}
