// The example: a stand-in for the game that loads the mod's entrypoints as Fabric Loader would, then runs
// commands from standard input, one a line (see the README).
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_11659;
import net.minecraft.class_11785;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_12075;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;

public final class Game {
    private static final class_310 CLIENT = class_310.method_1551();
    private static JsonObject entrypoints;
    private static double mouseX, mouseY;

    public static void main(String[] args) throws Exception {
        try (var in = Game.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            entrypoints = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("entrypoints");
        }
        ((ModInitializer) entrypoint("main")).onInitialize();
        ((ClientModInitializer) entrypoint("client")).onInitializeClient();
        CLIENT.field_1687 = new class_638();
        CLIENT.field_1724 = new class_746();
        CLIENT.field_1687.entities.add(CLIENT.field_1724);

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) continue;
            if (words[0].equals("quit")) break;
            try {
                run(words, line.trim());
            } catch (Exception e) {
                System.out.println("error in '" + line.trim() + "': " + e);
            }
        }
    }

    /** Creates the first class that fabric.mod.json names for an entrypoint, as the loader does. */
    private static Object entrypoint(String name) throws Exception {
        // Only the first class listed under the name is created, and only the plain string form of
        // an entry is read; Fabric Loader creates every class listed for an entrypoint and also
        // accepts object entries with an adapter and a value.
        String className = entrypoints.getAsJsonArray(name).get(0).getAsString();
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static void run(String[] w, String line) throws Exception {
        class_437 screen = CLIENT.field_1755;
        if (!w[0].equals("spawn") && !w[0].equals("frame") && !w[0].equals("screen") && screen == null) {
            throw new IllegalStateException("no screen is open");
        }
        switch (w[0]) {
            case "spawn" -> spawn(w);
            case "frame" -> frame();
            case "screen" -> {
                ModMenuApi modMenu = (ModMenuApi) entrypoint("modmenu");
                CLIENT.method_1507(modMenu.getModConfigScreenFactory().create(screen));
            }
            case "click" -> {
                move(w);
                screen.method_25402(new class_11909(mouseX, mouseY, w.length > 3 ? Integer.parseInt(w[3]) : 0), false);
            }
            case "drag" -> {
                double fromX = mouseX, fromY = mouseY;
                move(w);
                screen.method_25403(new class_11909(mouseX, mouseY, 0), mouseX - fromX, mouseY - fromY);
            }
            case "release" -> {
                move(w);
                screen.method_25406(new class_11909(mouseX, mouseY, 0));
            }
            case "scroll" -> {
                move(w);
                screen.method_25401(mouseX, mouseY, 0, Double.parseDouble(w[3]));
            }
            case "key" -> {
                screen.method_25404(new class_11908(Integer.parseInt(w[1]), 0, w.length > 2 ? Integer.parseInt(w[2]) : 0));
                if (w[1].equals("258") && screen.focused() != null) {
                    System.out.println("focus: " + screen.focused().method_25369().getString());
                }
            }
            case "type" -> line.substring(4).trim().codePoints().forEach(c -> screen.method_25400(new class_11905(c)));
            case "png" -> {
                BufferedImage image = new BufferedImage(class_310.WIDTH, class_310.HEIGHT, BufferedImage.TYPE_INT_ARGB);
                // The screen is drawn with a tick delta of 0 instead of the game's real per-frame
                // progress value.
                screen.method_25394(new class_332(image), (int) mouseX, (int) mouseY, 0);
                ImageIO.write(image, "png", new File(w[1]));
                System.out.println("saved " + w[1]);
            }
            default -> throw new IllegalArgumentException("unknown command");
        }
        if (screen != null && CLIENT.field_1755 != screen) {
            System.out.println("screen closed");
        }
    }

    private static void move(String[] w) {
        mouseX = Double.parseDouble(w[1]);
        mouseY = Double.parseDouble(w[2]);
    }

    private static void spawn(String[] w) {
        String id = w[1].contains(":") ? w[1] : "minecraft:" + w[1];
        class_1299<?> type = null;
        for (class_1299<?> t : class_7923.field_41177) {
            if (class_7923.field_41177.method_10221(t).toString().equals(id)) type = t;
        }
        if (type == null) throw new IllegalArgumentException("unknown entity type " + id);
        class_1297 entity = type.create();
        if (entity instanceof class_1309 living) {
            living.health = Float.parseFloat(w[2]);
            living.maxHealth = Float.parseFloat(w[3]);
        }
        entity.pos = new class_243(Double.parseDouble(w[4]), Double.parseDouble(w[5]), Double.parseDouble(w[6]));
        entity.sneaking = w.length > 7 && w[7].equals("sneaking");
        CLIENT.field_1687.entities.add(entity);
        System.out.println("spawned " + id + " at " + entity.pos);
    }

    /** Fires AFTER_ENTITIES with the camera at the own player and prints the labels that come back. */
    private static void frame() {
        // The camera sits at the player's position, which is at the feet, whereas the game's
        // first-person camera is at eye height, so label offsets here are measured from the feet.
        class_243 camera = CLIENT.field_1724.pos;
        class_11659 queue = new class_11659();
        // The event fires only when a frame command arrives, not on every rendered frame as it
        // does in the game.
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext(new class_12075(camera), queue));
        System.out.println("frame: " + queue.labels.size() + " label(s)");
        for (class_11785.Label label : queue.labels) {
            class_243 at = new class_243(camera.field_1352 + label.offset().field_1352,
                    camera.field_1351 + label.offset().field_1351, camera.field_1350 + label.offset().field_1350);
            StringBuilder parts = new StringBuilder();
            label.text().visitParts((text, rgb) -> parts.append(String.format(Locale.ROOT, " \"%s\" #%06X", text, rgb == null ? 0xFFFFFF : rgb)), null);
            System.out.println("  " + owner(at) + " label at " + at + (label.seeThrough() ? " see-through" : " not see-through") + ":" + parts);
        }
    }

    /** The entity whose head the label stands over: same x and z, half a block above its height. */
    private static String owner(class_243 at) {
        return CLIENT.field_1687.entities.stream()
                .filter(e -> Math.abs(e.pos.field_1352 - at.field_1352) < 1e-6 && Math.abs(e.pos.field_1350 - at.field_1350) < 1e-6
                        && Math.abs(e.pos.field_1351 + e.method_17682() + 0.5 - at.field_1351) < 1e-3)
                .map(e -> (e == CLIENT.field_1724 ? "own player " : "") + class_7923.field_41177.method_10221(e.method_5864()))
                .findFirst().orElse("?");
    }
}
