// Stand-in for Minecraft's ParticleTypes; each is named after its field.
package net.minecraft;

public class class_2398 {
    public static final class_2394 field_11215 = new class_2394("field_11215"), field_22246 = new class_2394("field_22246"),
            field_11249 = new class_2394("field_11249"), field_11220 = new class_2394("field_11220"),
            field_11214 = new class_2394("field_11214"), field_11251 = new class_2394("field_11251");
}
