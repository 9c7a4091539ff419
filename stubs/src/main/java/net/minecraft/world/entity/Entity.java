// Stand-in for Minecraft's net.minecraft.world.entity.Entity: position, identity, riding and saved data; no physics.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    private final EntityType<?> type;
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private double fallDistance;
    private boolean removed;
    private boolean shiftKeyDown;
    private Component customName;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    protected void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public float getBbHeight() {
        return type.getHeight();
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void resetFallDistance() {
        fallDistance = 0;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean startRiding(Entity vehicle) {
        // Always succeeds and never leaves an earlier vehicle; the game's startRiding checks
        // whether riding is allowed and can return false.
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public boolean isVehicle() {
        return !passengers.isEmpty();
    }

    public Component getName() {
        return customName != null ? customName : Component.literal(type.toString());
    }

    public void setCustomName(Component customName) {
        this.customName = customName;
    }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    /** Writes the type, UUID and custom name; false for a removed entity or a type that cannot be rebuilt. */
    public boolean save(ValueOutput out) {
        if (removed || !type.canSerialize()) return false;
        // Position, motion and rotation are not written or read here, unlike the game's entity
        // data, so a reloaded entity starts at the origin.
        out.putString("id", type.toString());
        out.putString("UUID", uuid.toString());
        if (customName != null) out.putString("CustomName", customName.getString());
        return true;
    }

    public void load(ValueInput in) {
        in.getString("UUID").map(UUID::fromString).ifPresent(this::setUUID);
        in.getString("CustomName").map(Component::literal).ifPresent(this::setCustomName);
    }

    @Override
    public String toString() {
        return "#" + id + " " + type + " at " + position + (customName != null ? " \"" + customName.getString() + "\"" : "");
    }
}
