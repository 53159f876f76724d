// Stand-in for Minecraft's MutableText: a literal and its formattings.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_5250 implements class_2561 {
    public final String text;
    public final List<class_124> formats = new ArrayList<>();

    class_5250(String text) { this.text = text; }

    /**
     * Only appends, unlike Minecraft, which merges each format into the style.
     */
    public class_5250 method_27692(class_124 format) { formats.add(format); return this; }
    public class_5250 method_27695(class_124... formats) { this.formats.addAll(Arrays.asList(formats)); return this; }
    @Override public String toString() { return text; }
}
