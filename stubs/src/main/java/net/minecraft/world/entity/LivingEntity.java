// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity: hands, effects and the last attacking player.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private Player lastHurtByPlayer;
    private int lastHurtByPlayerMemoryTime;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public ItemStack getMainHandItem() {
        return hands.getOrDefault(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public Player getLastHurtByPlayer() {
        return lastHurtByPlayer;
    }

    public int getLastHurtByPlayerMemoryTime() {
        return lastHurtByPlayerMemoryTime;
    }

    public void setLastHurtByPlayer(Player player, int memoryTime) {
        lastHurtByPlayer = player;
        lastHurtByPlayerMemoryTime = memoryTime;
    }

    public boolean addEffect(MobEffectInstance effect) {
        // A new instance simply replaces one of the same effect and always returns true; the game
        // merges with the existing effect and can refuse it.
        effects.removeIf(e -> e.effect().equals(effect.effect()));
        effects.add(effect);
        System.out.println("[effect] " + effect + " on #" + getId());
        return true;
    }

    @Override
    public String toString() {
        return super.toString() + (effects.isEmpty() ? "" : " effects=" + effects);
    }
}
