// Stand-in for Minecraft's PlayerEntity: messages received, inventory, cooldowns.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
    public final List<Message> messages = new ArrayList<>();
    private final class_1661 inventory = new class_1661();
    private final class_1796 cooldowns = new class_1796();

    /**
     * The entity type is null here, unlike Minecraft's player type.
     */
    public class_1657(class_1937 world) { super(null, world); }

    public void method_7353(class_2561 message, boolean overlay) { messages.add(new Message(message, overlay)); }
    public class_1661 method_31548() { return inventory; }
    public class_1796 method_7357() { return cooldowns; }

    public record Message(class_2561 text, boolean overlay) {}
}
