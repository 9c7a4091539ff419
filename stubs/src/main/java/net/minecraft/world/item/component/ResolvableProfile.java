// Stand-in for Minecraft's net.minecraft.world.item.component.ResolvableProfile: a head's profile, kept as given.
package net.minecraft.world.item.component;

import com.mojang.authlib.GameProfile;

public record ResolvableProfile(GameProfile partialProfile) {
    public static ResolvableProfile createResolved(GameProfile profile) {
        return new ResolvableProfile(profile);
    }
}
