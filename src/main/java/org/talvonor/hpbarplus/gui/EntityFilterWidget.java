/*
 * Popup list of entity types with checkboxes that edit
 * ConfigManager.config.filters.allowedEntities directly, with the config saved when the popup
 * closes. open builds the cached list once, filters it with the empty query and uses the resulting
 * height to place the popup. Typing and backspace narrow the list through applyFilter, which also
 * resets scrolling. render and mouseClicked walk filteredEntities with the same row offsets and
 * scrollOffset, so drawing and hit tests stay aligned, and scrolling is bounded by the content
 * height minus the height capped at MAX_VISIBLE_H.
 */
package org.talvonor.hpbarplus.gui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1074;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_7923;

import org.talvonor.hpbarplus.config.ConfigManager;
import org.talvonor.hpbarplus.config.HealthConfig;

/**
 * Popup widget for selecting which entities should display HP bars.
 * Shows a checkbox list of all living entity types with search filtering.
 * Styled to match the HP Bar Plus dark-mode GUI.
 */
public class EntityFilterWidget {

    // ===== LAYOUT & COLOR CONSTANTS =====
    private static final int ROW_H = 18;
    private static final int PAD = 6;
    private static final int POPUP_W = 180;
    /**
     * Cap on the popup height; taller content scrolls.
     */
    private static final int MAX_VISIBLE_H = 220;
    private static final int SEARCH_H = 20;
    private static final int BG = 0xF0111111;
    private static final int BORDER = 0xFF333333;
    private static final int BORDER_ACCENT = 0xFFA020F0;
    private static final int ROW_HOVER = 0x40A020F0;
    private static final int ROW_ENABLED = 0x20306030;
    private static final int CHECK_ON = 0xFF55FF55;

    private int x, y;
    private boolean visible = false;
    private String searchQuery = "";
    /**
     * Set true by open, so keys reach the search box as soon as the popup shows.
     */
    private boolean editingSearch = true;
    /**
     * Pixels the content is shifted up, kept between 0 and content height minus visible height by
     * mouseScrolled.
     */
    private int scrollOffset = 0;

    /**
     * Null until the first open, then reused by every later open, so names are translated only at
     * that moment.
     */
    private List<EntityEntry> allEntities = null;
    private List<EntityEntry> filteredEntities = new ArrayList<>();

    public record EntityEntry(String id, String localizedName) {}

    public void open(int x, int y, int screenHeight) {
        this.visible = true;
        this.searchQuery = "";
        this.editingSearch = true;
        this.scrollOffset = 0;
        // Building and filtering must come before measuring, because the popup height depends on
        // the number of filtered rows.
        buildEntityList();
        applyFilter();
        int popupH = getVisibleHeight();
        // Center popup vertically if it would overflow the bottom of the screen
        if (y + popupH > screenHeight - 10) {
            // Example: screenHeight 240, popup 220 and y 50 give 270, which passes 230, so y
            // becomes max(5, 10 - 10) = 5.
            this.y = Math.max(5, (screenHeight - popupH) / 2 - 10);
        } else {
            this.y = y;
        }
        this.x = x;
    }

    public void close() {
        this.visible = false;
        this.editingSearch = false;
        // Each close writes the config, which saves any checkbox changes made while the popup was
        // open.
        ConfigManager.save();
    }

    public boolean isVisible() { return visible; }

    /**
     * Entities in the MISC spawn group that should still be shown.
     * MISC normally excludes them, but they have HP or are valid HP bar targets.
     */
    private static final Set<String> MISC_LIVING_ENTITIES = Set.of(
        "minecraft:iron_golem", "minecraft:snow_golem", "minecraft:villager",
        "minecraft:wandering_trader", "minecraft:wither", "minecraft:ender_dragon",
        "minecraft:giant", "minecraft:illusioner", "minecraft:player"
    );

    private void buildEntityList() {
        if (allEntities != null) return;
        allEntities = new ArrayList<>();
        // Keeps types whose method_5891 result is not class_1311.field_17715, plus the ids listed
        // in MISC_LIVING_ENTITIES, and stores each id string with its translated name.
        for (class_1299<?> type : class_7923.field_41177) {
            class_2960 id = class_7923.field_41177.method_10221(type);
            String idStr = id.toString();
            // Include living entities (non-MISC) + known non-living HP targets
            boolean isLiving = type.method_5891() != class_1311.field_17715
                || MISC_LIVING_ENTITIES.contains(idStr);
            if (!isLiving) continue;
            String translationKey = type.method_5882();
            String localized = class_1074.method_4662(translationKey);
            allEntities.add(new EntityEntry(idStr, localized));
        }
        // Sorting by the lower-cased translated name orders the list alphabetically in the
        // language active at build time.
        allEntities.sort(Comparator.comparing(e -> e.localizedName().toLowerCase()));
    }

    private void applyFilter() {
        filteredEntities.clear();
        if (allEntities == null) return;
        // Matching is case-insensitive against the name or the id; e.g. the query zomb matches an
        // id such as minecraft:zombie, and a blank query keeps every entry.
        String query = searchQuery.toLowerCase().trim();
        for (EntityEntry entry : allEntities) {
            if (!query.isEmpty()) {
                boolean match = entry.localizedName.toLowerCase().contains(query)
                    || entry.id.toLowerCase().contains(query);
                if (!match) continue;
            }
            filteredEntities.add(entry);
        }
        // Each query change returns the view to the top, since the old offset may exceed the
        // shorter list.
        scrollOffset = 0;
    }

    private int getContentHeight() {
        // Title 12, search 20, a 4-pixel gap and padding on both ends make 48 plus 18 per row, so
        // 10 rows give 228, which the visible height caps at 220.
        return PAD + 12 + SEARCH_H + 4
            + filteredEntities.size() * ROW_H
            + PAD;
    }

    private int getVisibleHeight() {
        return Math.min(getContentHeight(), MAX_VISIBLE_H);
    }

    // ===== RENDERING =====

    public void render(class_332 context, int mouseX, int mouseY) {
        if (!visible) return;

        class_327 tr = class_310.method_1551().field_1772;
        HealthConfig cfg = ConfigManager.config;
        // With no loaded config nothing is drawn; mouseClicked likewise consumes clicks without
        // acting.
        if (cfg == null) return;

        int totalH = getContentHeight();
        int visibleH = getVisibleHeight();

        // Outer glow
        context.method_25294(x - 2, y - 2, x + POPUP_W + 2, y + visibleH + 2, BORDER_ACCENT);
        // Border
        context.method_25294(x - 1, y - 1, x + POPUP_W + 1, y + visibleH + 1, BORDER);
        // Background
        context.method_25294(x, y, x + POPUP_W, y + visibleH, BG);

        // Enable scissor clipping
        context.method_44379(x, y, x + POPUP_W, y + visibleH);

        // Subtracting scrollOffset here makes the title and search box scroll away with the rows,
        // and the clip cuts them off.
        int cy = y + PAD - scrollOffset;

        // Title
        context.method_25303(tr,
            class_1074.method_4662("hpbarplus.filter.title"),
            x + PAD, cy, 0xFFD050FF);
        cy += 12;

        // Search box
        int searchW = POPUP_W - PAD * 2;
        int searchBorder = editingSearch ? BORDER_ACCENT : BORDER;
        context.method_25294(x + PAD, cy, x + PAD + searchW, cy + SEARCH_H, searchBorder);
        context.method_25294(x + PAD + 1, cy + 1, x + PAD + searchW - 1, cy + SEARCH_H - 1, 0xFF000000);
        // The placeholder shows only for an empty query while not editing; an empty query being
        // edited shows just the caret.
        String display = searchQuery.isEmpty() && !editingSearch
            ? class_1074.method_4662("hpbarplus.filter.search")
            : searchQuery;
        int searchColor = searchQuery.isEmpty() && !editingSearch
            ? 0xFF666666 : 0xFFFFFFFF;
        if (editingSearch) display += "_";
        context.method_25303(tr, display, x + PAD + 4, cy + 6, searchColor);
        cy += SEARCH_H;

        // Separator
        context.method_25294(x + PAD, cy + 1, x + POPUP_W - PAD, cy + 2, BORDER);
        cy += 4;

        // Entity rows
        for (EntityEntry entry : filteredEntities) {
            boolean enabled = cfg.filters.allowedEntities.contains(entry.id);
            // Hover also requires the pointer inside the visible box, so rows clipped above or
            // below are never highlighted.
            boolean hovered = mouseX >= x && mouseX < x + POPUP_W
                && mouseY >= cy && mouseY < cy + ROW_H
                && mouseY >= y && mouseY < y + visibleH;

            // Row background
            if (hovered) {
                context.method_25294(x + 2, cy, x + POPUP_W - 2, cy + ROW_H, ROW_HOVER);
            } else if (enabled) {
                context.method_25294(x + 2, cy, x + POPUP_W - 2, cy + ROW_H, ROW_ENABLED);
            }

            // Checkbox
            int cbX = x + PAD;
            int cbY = cy + 5;
            context.method_25294(cbX, cbY - 1, cbX + 10, cbY + 9, BORDER);
            context.method_25294(cbX + 1, cbY, cbX + 9, cbY + 8, 0xFF000000);
            if (enabled) {
                context.method_25303(tr, "\u2714", cbX + 1, cbY, CHECK_ON);
            }

            // Entity name
            int nameColor = enabled ? 0xFFFFFFFF : 0xFF999999;
            String name = entry.localizedName;
            int maxNameW = POPUP_W - PAD * 2 - 16;
            // Long names lose one character at a time until the text plus an ellipsis fits 152
            // pixels (180 minus padding and the 16-pixel checkbox column), keeping at least one
            // character.
            if (tr.method_1727(name) > maxNameW) {
                while (tr.method_1727(name + "...") > maxNameW && name.length() > 1) {
                    name = name.substring(0, name.length() - 1);
                }
                name += "...";
            }
            context.method_25303(tr, name, cbX + 14, cy + 5, nameColor);

            cy += ROW_H;
        }

        // Disable scissor clipping
        context.method_44380();

        // Scrollbar
        if (totalH > visibleH) {
            int barX = x + POPUP_W - 3;
            // The thumb height is the visible share of the content, at least 8 pixels; e.g. 300
            // total and 220 visible give 161, and a scrollOffset of 40 out of 80 puts its top 29
            // pixels down.
            float ratio = (float) visibleH / totalH;
            int barH = Math.max(8, (int) (visibleH * ratio));
            int maxScroll = totalH - visibleH;
            int barY = y + (int) ((float) scrollOffset / maxScroll * (visibleH - barH));
            context.method_25294(barX, y, barX + 2, y + visibleH, 0x40FFFFFF);
            context.method_25294(barX, barY, barX + 2, barY + barH, 0xAAA020F0);
        }

        // Count indicator at bottom
        String countStr = filteredEntities.size() + "/" + (allEntities != null ? allEntities.size() : 0);
        // Drawn after clipping ends, at the bottom right over the rows, showing filtered entries
        // over all entries.
        context.method_25303(tr, countStr,
            x + POPUP_W - PAD - tr.method_1727(countStr),
            y + visibleH - 10,
            0xFF666666);
    }

    // ===== INPUT =====

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!visible) return false;

        int visibleH = getVisibleHeight();
        boolean inside = mouseX >= x - 2 && mouseX <= x + POPUP_W + 2
            && mouseY >= y - 2 && mouseY <= y + visibleH + 2;

        // A click outside closes and saves, and is still consumed.
        if (!inside) {
            close();
            return true;
        }

        // Other buttons inside the popup are consumed with no effect.
        if (button != 0) return true;

        HealthConfig cfg = ConfigManager.config;
        if (cfg == null) return true;

        // Search box click
        int cy = y + PAD + 12;
        int searchW = POPUP_W - PAD * 2;
        // The hit boxes use the scrolled position, the same shift render applies.
        int searchScreenY = cy - scrollOffset;
        if (mouseX >= x + PAD && mouseX < x + PAD + searchW
                && mouseY >= searchScreenY && mouseY < searchScreenY + SEARCH_H) {
            editingSearch = true;
            return true;
        }
        cy += SEARCH_H + 4;

        // Entity rows
        for (EntityEntry entry : filteredEntities) {
            int rowScreenY = cy - scrollOffset;
            if (mouseX >= x && mouseX < x + POPUP_W
                    && mouseY >= rowScreenY && mouseY < rowScreenY + ROW_H
                    && mouseY >= y && mouseY < y + visibleH) {
                // Toggles membership; the change reaches disk only when close calls
                // ConfigManager.save.
                if (cfg.filters.allowedEntities.contains(entry.id)) {
                    cfg.filters.allowedEntities.remove(entry.id);
                } else {
                    cfg.filters.allowedEntities.add(entry.id);
                }
                return true;
            }
            cy += ROW_H;
        }
        // Clicks on the title, the separator or empty space end search editing.
        editingSearch = false;
        return true;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (!visible) return false;
        int visibleH = getVisibleHeight();
        boolean inside = mouseX >= x - 2 && mouseX <= x + POPUP_W + 2
            && mouseY >= y - 2 && mouseY <= y + visibleH + 2;
        if (!inside) return false;
        int totalH = getContentHeight();
        // When everything fits, the scroll is consumed but nothing moves.
        if (totalH <= visibleH) return true;
        int maxScroll = totalH - visibleH;
        // Each step moves 18 pixels, and positive amounts scroll toward the top; the int cast
        // drops fractions (0.5 moves 9), and the result is clamped to 0..maxScroll.
        scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) (verticalAmount * ROW_H)));
        return true;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!visible || !editingSearch) return false;
        // Backspace on an empty query falls through to the final return and is still consumed.
        if (keyCode == 259 && !searchQuery.isEmpty()) {
            searchQuery = searchQuery.substring(0, searchQuery.length() - 1);
            applyFilter();
            return true;
        }
        if (keyCode == 257) {
            // Ends editing but keeps the query and the filtered list.
            editingSearch = false;
            return true;
        }
        // Every other key is swallowed while the search box is active.
        return true;
    }

    public boolean charTyped(char chr, int modifiers) {
        if (!visible || !editingSearch) return false;
        // Accepts only characters at code 32 and above, stops at 32 characters, and refilters
        // after each one.
        if (searchQuery.length() < 32 && chr >= 32) {
            searchQuery += chr;
            applyFilter();
            return true;
        }
        return false;
    }
}
