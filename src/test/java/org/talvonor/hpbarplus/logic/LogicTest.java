/*
 * Tests the label pipeline: which entities a frame labels, EntityFilter's category order and
 * HealthFormatter's text and colours. frame fires the after-entities event with the camera at the
 * origin and returns the labels the mod queued. parts flattens a built line into text#RRGGBB runs.
 * Each test starts from default settings, with only the own player in the world.
 */
package org.talvonor.hpbarplus.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11785;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2561;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.talvonor.hpbarplus.Host;
import org.talvonor.hpbarplus.config.ConfigManager;
import org.talvonor.hpbarplus.config.DisplayStyle;
import org.talvonor.hpbarplus.config.HealthConfig;
import org.talvonor.hpbarplus.config.HealthSymbol;

class LogicTest {
    private HealthConfig cfg;

    @BeforeEach
    void setUp() {
        Host.reset();
        cfg = ConfigManager.config;
    }

    /** Each run of the entity's line as "text#RRGGBB". */
    private static List<String> parts(class_1309 entity) {
        List<String> out = new ArrayList<>();
        for (class_2561 line : HealthFormatter.build(entity)) {
            // The formatter removes alpha from the style colour, so each run's colour fits six hex
            // digits.
            line.visitParts((text, rgb) -> out.add(text + String.format("#%06X", rgb)), null);
        }
        return out;
    }

    @Test
    void frameLabelsFilteredEntitiesInRange() {
        // The zombie is about 3.6 blocks away and the cow about 4.1, both inside the default range
        // of 32. The skeleton at 40 is outside it, and the cow is hidden while showPassive is off.
        Host.spawn(class_1299.ZOMBIE, 14, 20, 3, 2);
        class_1309 cow = Host.spawn(class_1299.COW, 3, 10, -4, 1);
        cow.sneaking = true;
        Host.spawn(class_1299.SKELETON, 20, 20, 40, 0);
        cfg.filters.showPassive = false;
        assertEquals(List.of("❤ 14/20"), Host.frame().labels.stream().map(l -> l.text().getString()).toList());

        cfg.filters.showPassive = true;
        class_11785 queue = Host.frame();
        assertEquals(2, queue.labels.size());
        // Labels keep spawn order, so the cow's label comes after the zombie's. Its offset follows
        // the cow's x of -4 and sits 1.4 + 0.5 up.
        class_11785.Label cowLabel = queue.labels.get(1);
        assertEquals(-4, cowLabel.offset().field_1352);
        assertEquals(1.4 + 0.5, cowLabel.offset().field_1351, 1e-5);
        // The sneaking cow's label is drawn without see-through, while the zombie's label keeps
        // it.
        assertFalse(cowLabel.seeThrough());
        assertTrue(queue.labels.get(0).seeThrough());

        // A range of 48 takes in the skeleton at 40.
        cfg.main.renderRange = 48;
        assertEquals(3, Host.frame().labels.size());
        cfg.main.isEnabled = false;
        assertTrue(Host.frame().labels.isEmpty());
    }

    @Test
    void filterRules() {
        class_1309 self = Host.CLIENT.field_1724;
        class_1309 player = class_1299.PLAYER.create();
        class_1309 wither = class_1299.WITHER.create();
        class_1309 dragon = class_1299.ENDER_DRAGON.create();
        class_1309 zombie = class_1299.ZOMBIE.create();
        class_1309 cow = class_1299.COW.create();

        // The own player is checked before the category rules. Self shows with showPlayers off,
        // while another player stays hidden.
        assertFalse(EntityFilter.shouldRender(self));
        cfg.filters.showSelf = true;
        cfg.filters.showPlayers = false;
        assertTrue(EntityFilter.shouldRender(self));
        assertFalse(EntityFilter.shouldRender(player));

        cfg.filters.showHostile = false;
        // The bosses check comes before the hostile one, so turning hostile off leaves the wither
        // and the dragon shown.
        assertTrue(EntityFilter.shouldRender(wither));
        assertTrue(EntityFilter.shouldRender(dragon));
        assertFalse(EntityFilter.shouldRender(zombie));
        cfg.filters.showBosses = false;
        cfg.filters.showHostile = true;
        assertFalse(EntityFilter.shouldRender(wither));
        assertFalse(EntityFilter.shouldRender(dragon));
        assertTrue(EntityFilter.shouldRender(zombie));
        assertTrue(EntityFilter.shouldRender(cow));
        cfg.filters.showPassive = false;
        assertFalse(EntityFilter.shouldRender(cow));

        // With the custom list on, only listed ids pass. The own player still follows showSelf
        // alone.
        cfg.filters.useCustomFilter = true;
        cfg.filters.allowedEntities.add("minecraft:cow");
        cfg.filters.showSelf = false;
        assertTrue(EntityFilter.shouldRender(cow));
        assertFalse(EntityFilter.shouldRender(zombie));
        assertFalse(EntityFilter.shouldRender(self));
    }

    @Test
    void displayStylesAndSymbols() {
        // Health 14 of 20 is 0.7. With flat colours, 0.7 > 0.5 picks the default fullColor FF0000.
        class_1309 zombie = Host.spawn(class_1299.ZOMBIE, 14, 20, 0, 0);
        cfg.colors.isDynamicColor = false;
        cfg.colors.emptyColor = 0x222222;
        cfg.colors.numberColor = 0xEEEEEE;
        cfg.main.displayStyle = DisplayStyle.NUMBERS_ONLY;
        assertEquals(List.of("14/20#EEEEEE"), parts(zombie));
        cfg.main.displayStyle = DisplayStyle.ICON_AND_NUMBERS;
        assertEquals(List.of("❤#FF0000", " 14/20#EEEEEE"), parts(zombie));
        cfg.main.displayStyle = DisplayStyle.ICONS_ONLY;
        cfg.main.healthSymbol = HealthSymbol.SQUARE;
        // Math.round(10 × 0.7) gives 7 full squares, and the other 3 take emptyColor.
        assertEquals(List.of("■■■■■■■#FF0000", "□□□#222222"), parts(zombie));
        cfg.main.displayStyle = DisplayStyle.ICONS_AND_NUMBERS;
        zombie.health = 20;
        // At 20 of 20 all 10 icons are full, so no empty run is added.
        assertEquals(List.of("■■■■■■■■■■#FF0000", " 20/20#EEEEEE"), parts(zombie));

        List<HealthFormatter.ColoredSegment> preview = HealthFormatter.buildPreviewSegments();
        // Index 2 is the numbers run, after the full and empty icon runs. It keeps the FF alpha
        // that parts strips.
        assertEquals(new HealthFormatter.ColoredSegment(" 14/20", 0xFFEEEEEE), preview.get(2));
    }

    @Test
    void colourRules() {
        class_1309 cow = Host.spawn(class_1299.COW, 10, 20, 0, 0);
        cfg.main.displayStyle = DisplayStyle.NUMBERS_ONLY;
        cfg.colors.numberColor = 0x123456;
        assertEquals(List.of("10/20#123456"), parts(cow));
        cfg.main.displayStyle = DisplayStyle.ICON_AND_NUMBERS;

        // Flat: full above half health, half at or below it.
        cfg.colors.isDynamicColor = false;
        // 10 of 20 is exactly 0.5, which is not above half, so the default halfColor FF5555
        // applies. At 11, 0.55 switches to fullColor.
        assertEquals("❤#FF5555", parts(cow).get(0));
        cow.health = 11;
        assertEquals("❤#FF0000", parts(cow).get(0));

        // Dynamic: critical at 0, low at a quarter, half at a half, full at the top.
        cfg.colors.isDynamicColor = true;
        cfg.colors.fullColor = 0x00FF00;
        cfg.colors.halfColor = 0x0000FF;
        cfg.colors.lowColor = 0xFF0000;
        cfg.colors.criticalColor = 0x000000;
        cow.health = 5;
        // 5 of 20 is 0.25, the end of the critical-to-low range with t = 1, so the colour is pure
        // low.
        assertEquals("❤#FF0000", parts(cow).get(0));
        cow.health = 10;
        assertEquals("❤#0000FF", parts(cow).get(0));
        cow.health = 15;
        // 15 of 20 is 0.75, so t = 0.5 between half 0000FF and full 00FF00. Each channel rounds
        // 127.5 up to 0x80, giving 008080.
        assertEquals("❤#008080", parts(cow).get(0));
        cow.health = 2.5f;
        // 2.5 of 20 is 0.125, so t = 0.5 from black to FF0000, giving 800000.
        assertEquals("❤#800000", parts(cow).get(0));
        cow.health = 30;
        // 30 of 20 clamps to 1, giving pure fullColor.
        assertEquals("❤#00FF00", parts(cow).get(0));

        // A custom gradient with stops wins over both, its stops taken by position.
        cfg.colors.useCustomGradient = true;
        // The custom gradient is on but has no stops, so the dynamic blend still applies.
        assertEquals("❤#00FF00", parts(cow).get(0));
        cfg.colors.customGradient.add(new HealthConfig.GradientStop(1f, 0xFFFFFF));
        cfg.colors.customGradient.add(new HealthConfig.GradientStop(0.5f, 0x000000));
        cow.health = 15;
        // The stops are added out of order and sorted by position to 0.5 black and 1 white. At
        // 0.75, t = 0.25 / 0.5 = 0.5 gives 808080.
        assertEquals("❤#808080", parts(cow).get(0));
        cow.health = 4;
        // 4 of 20 is 0.2, below the first stop at 0.5, so that stop's black is used unblended.
        assertEquals("❤#000000", parts(cow).get(0));
    }

    @Test
    void fractionsRoundUpAndTheDeadShowNothing() {
        class_1309 pig = Host.spawn(class_1299.PIG, 0.5f, 9.5f, 0, 0);
        cfg.main.displayStyle = DisplayStyle.NUMBERS_ONLY;
        // The health 0.5 rounds up to 1 and the maximum 9.5 rounds up to 10.
        assertEquals("1/10", HealthFormatter.build(pig).get(0).getString());
        pig.health = 0;
        assertTrue(HealthFormatter.build(pig).isEmpty());
        // The pig sits at the camera, so distance is not what hides it. It is hidden because a
        // dead entity builds no line and the own player is filtered out.
        assertTrue(Host.frame().labels.isEmpty());
    }
}
