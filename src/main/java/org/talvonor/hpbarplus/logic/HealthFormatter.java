package org.talvonor.hpbarplus.logic;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

import org.talvonor.hpbarplus.config.ConfigManager;
import org.talvonor.hpbarplus.config.HealthConfig;
import org.talvonor.hpbarplus.config.HealthSymbol;

/**
 * Turns an entity's health into coloured text, following the display style, symbol and colours
 * of the current config.
 */
public class HealthFormatter {

    private static final int ICON_COUNT = 10;

    /**
     * One run of text and its colour, with alpha FF.
     */
    public record ColoredSegment(String text, int argbColor) {}

    /**
     * One line for a living entity, or none when it has no health left.
     */
    public static List<class_2561> build(class_1309 entity) {
        float health = entity.method_6032();
        if (health <= 0) {
            return List.of();
        }
        class_5250 line = class_2561.method_43470("");
        for (ColoredSegment seg : buildSegments(health, entity.method_6063())) {
            line.method_10852(class_2561.method_43470(seg.text()).method_27694(s -> s.method_36139(seg.argbColor() & 0xFFFFFF)));
        }
        return List.of(line);
    }

    /**
     * The segments for 14 of 20 health, shown by the config screen.
     */
    public static List<ColoredSegment> buildPreviewSegments() {
        return buildSegments(14, 20);
    }

    private static List<ColoredSegment> buildSegments(float health, float maxHealth) {
        HealthConfig cfg = ConfigManager.config;
        HealthSymbol symbol = cfg.main.healthSymbol;
        float fraction = Math.clamp(health / maxHealth, 0f, 1f);
        int healthColor = 0xFF000000 | healthColor(cfg.colors, fraction);
        int numberColor = 0xFF000000 | cfg.colors.numberColor;
        // A fraction is rounded up, so an entity at 0.5 still shows 1.
        String numbers = (int) Math.ceil(health) + "/" + (int) Math.ceil(maxHealth);

        List<ColoredSegment> segments = new ArrayList<>();
        switch (cfg.main.displayStyle) {
            case NUMBERS_ONLY -> segments.add(new ColoredSegment(numbers, numberColor));
            case ICON_AND_NUMBERS -> {
                segments.add(new ColoredSegment(symbol.full, healthColor));
                segments.add(new ColoredSegment(" " + numbers, numberColor));
            }
            case ICONS_ONLY -> addIcons(segments, symbol, fraction, healthColor, cfg.colors.emptyColor);
            case ICONS_AND_NUMBERS -> {
                addIcons(segments, symbol, fraction, healthColor, cfg.colors.emptyColor);
                segments.add(new ColoredSegment(" " + numbers, numberColor));
            }
        }
        return segments;
    }

    private static void addIcons(List<ColoredSegment> segments, HealthSymbol symbol, float fraction,
                                 int healthColor, int emptyColor) {
        int full = Math.round(ICON_COUNT * fraction);
        if (full > 0) {
            segments.add(new ColoredSegment(symbol.full.repeat(full), healthColor));
        }
        if (full < ICON_COUNT) {
            segments.add(new ColoredSegment(symbol.empty.repeat(ICON_COUNT - full), 0xFF000000 | emptyColor));
        }
    }

    /**
     * The RGB colour at a health fraction (0..1): the custom gradient when it is on and has stops, else
     * the dynamic blend critical → low (0.25) → half (0.5) → full (1), else full above half
     * health and half at or below it.
     */
    private static int healthColor(HealthConfig.Colors colors, float f) {
        if (colors.useCustomGradient && !colors.customGradient.isEmpty()) {
            return gradientColor(colors.customGradient, f);
        }
        if (colors.isDynamicColor) {
            if (f <= 0.25f) return lerp(colors.criticalColor, colors.lowColor, f / 0.25f);
            if (f <= 0.5f) return lerp(colors.lowColor, colors.halfColor, (f - 0.25f) / 0.25f);
            return lerp(colors.halfColor, colors.fullColor, (f - 0.5f) / 0.5f);
        }
        return f > 0.5f ? colors.fullColor : colors.halfColor;
    }

    private static int gradientColor(List<HealthConfig.GradientStop> stops, float f) {
        List<HealthConfig.GradientStop> sorted = new ArrayList<>(stops);
        sorted.sort(Comparator.comparingDouble(stop -> stop.position));
        HealthConfig.GradientStop previous = sorted.get(0);
        if (f <= previous.position) return previous.color;
        for (HealthConfig.GradientStop next : sorted) {
            if (f <= next.position) {
                return lerp(previous.color, next.color, (f - previous.position) / (next.position - previous.position));
            }
            previous = next;
        }
        return previous.color;
    }

    private static int lerp(int from, int to, float t) {
        int rgb = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            int a = (from >> shift) & 0xFF;
            int b = (to >> shift) & 0xFF;
            rgb |= Math.round(a + (b - a) * t) << shift;
        }
        return rgb;
    }
}
