// Stand-in for Minecraft's Angerable.
package net.minecraft;

import java.util.UUID;

public interface class_5354 {
    void method_29513(UUID angryAt);
    void method_29514(int ticks);
}
