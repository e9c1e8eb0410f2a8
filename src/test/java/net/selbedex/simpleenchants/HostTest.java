/*
 * Base class for the mod's tests: it sets up the mod and a small set of game content once, when
 * the class is first loaded, then builds a new world around each test. The static block creates a
 * temp game directory and loads the mod through ModLoader. It then registers the blocks, items and
 * tags the subclasses mine, plus one smelting recipe. Before each test, startWorld starts a server
 * in a newly named world, adds the recipe and places a player at 0.5, 65, 0.5; after each test the
 * server is stopped. Helpers look up the mod's enchantments, build enchanted stacks, edit and
 * reload the gameplay config, fill boxes, spawn mobs and run ticks.
 */
package net.selbedex.simpleenchants;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraftforge.common.Tags;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.standin.ModLoader;

/**
 * Boots the mod once through the stand-in loader, as the start does, and builds a fresh world for
 * each test. The content below stands for what a data pack would add.
 */
public abstract class HostTest {
    protected static final Path GAME_DIR;
    /**
     * Final statics filled once by the static block below, so every subclass shares the same
     * registered content.
     */
    protected static final Block STONE, IRON_ORE, DEEPSLATE_IRON_ORE, OAK_LOG, OAK_SAPLING, GLASS;
    protected static final CropBlock WHEAT;
    protected static final Item RAW_IRON, IRON_INGOT, WHEAT_ITEM, WHEAT_SEEDS;
    /**
     * Kept as a value rather than a registry entry; startWorld adds it to each new level's
     * recipes.
     */
    private static final SmeltingRecipe IRON_SMELTING;

    static {
        // The temp directory serves as the game directory for every world and config file.
        // IOException is wrapped because a static initializer cannot throw a checked exception.
        try {
            GAME_DIR = Files.createTempDirectory("simple_enchants");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ModLoader.load(GAME_DIR);
        // Both iron ores get this Forge ores/iron tag and Tags.Blocks.ORES, while STONE gets
        // neither, so the ores can be told apart from plain stone by tag.
        TagKey<Block> ironOres = TagKey.create(ForgeRegistries.Keys.BLOCKS, new ResourceLocation("forge", "ores/iron"));
        RAW_IRON = item("raw_iron", new Item());
        IRON_INGOT = item("iron_ingot", new Item());
        STONE = block("stone", new Block().requiresTool(0).tag(BlockTags.f_144282_));
        IRON_ORE = block("iron_ore", new Block().requiresTool(1).tag(BlockTags.f_144282_, Tags.Blocks.ORES, ironOres)
                .drops(new ItemStack(RAW_IRON)));
        DEEPSLATE_IRON_ORE = block("deepslate_iron_ore", new Block().requiresTool(1)
                .tag(BlockTags.f_144282_, Tags.Blocks.ORES, ironOres).drops(new ItemStack(RAW_IRON)));
        OAK_LOG = block("oak_log", new Block().hardness(2).tag(BlockTags.f_13106_, BlockTags.MINEABLE_WITH_AXE));
        OAK_SAPLING = block("oak_sapling", new SaplingBlock());
        GLASS = block("glass", new Block().hardness(0.3F).tag(BlockTags.f_144282_, Tags.Blocks.GLASS));
        WHEAT_ITEM = item("wheat", new Item());
        // WHEAT is registered directly instead of through block(), because block() would register
        // a second item under "wheat", which WHEAT_ITEM already holds. Its item is WHEAT_SEEDS
        // instead.
        WHEAT = new CropBlock();
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "wheat"), WHEAT);
        WHEAT_SEEDS = item("wheat_seeds", new BlockItem(WHEAT));
        // Drops are set only once WHEAT_SEEDS exists, since a seeds stack is one of the drops.
        WHEAT.drops(new ItemStack(WHEAT_ITEM), new ItemStack(WHEAT_SEEDS));
        // Raw iron smelts to an iron ingot with 0.7 experience. MiningTest sets the auto smelt
        // multiplier to 5.0 and expects orbs worth 3 from this recipe.
        IRON_SMELTING = new SmeltingRecipe(new ResourceLocation("minecraft", "iron_ingot"), RAW_IRON,
                new ItemStack(IRON_INGOT), 0.7F);
    }

    protected MinecraftServer server;
    protected ServerLevel level;
    protected ServerPlayer player;
    /**
     * Shared by all subclasses, so each test's world gets a new folder name: world0, world1 and so
     * on.
     */
    private static int worlds;

    @BeforeEach
    void startWorld() {
        server = MinecraftServer.start(GAME_DIR, "world" + worlds++);
        level = server.overworld();
        // The recipe is added to each new level's recipe set, because it lives there and not in a
        // registry.
        level.recipes.addRecipe(IRON_SMELTING);
        player = server.addPlayer(UUID.randomUUID());
        player.m_6034_(0.5, 65, 0.5);
        Minecraft.m_91087_().reset();
    }

    @AfterEach
    void stopWorld() {
        server.stop();
    }

    /**
     * Registers under the minecraft namespace and returns the same item, so it can be assigned
     * straight to a static field.
     */
    protected static Item item(String path, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", path), item);
        return item;
    }

    /** Registers the block with the item that places it, as the game's registries hold both. */
    protected static Block block(String path, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", path), block);
        item(path, new BlockItem(block));
        return block;
    }

    /**
     * Looks up in the simple_enchants namespace, unlike the item and block helpers, which use
     * minecraft.
     */
    protected static Enchantment enchantment(String path) {
        return ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation("simple_enchants", path));
    }

    /**
     * Builds a new stack of the item carrying one of the mod's enchantments at the given level.
     */
    protected static ItemStack enchanted(Item item, String path, int level) {
        return new ItemStack(item).enchant(enchantment(path), level);
    }

    /** Edits the world's gameplay config file, then reloads it as Forge's file watcher would. */
    protected void gameplay(String path, Object value) {
        // Uses the same path that ConfigTest reads, so an edit here shows up in its later reads.
        Path file = ModLoader.configFile(ModConfig.Type.SERVER, "simple_enchants-gameplay.toml");
        // sync() makes load and save finish before returning, and try-with-resources closes the
        // file before the reload below reads it.
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).sync().build()) {
            config.load();
            config.set(path, value);
            config.save();
        }
        // The reload runs straight after the save, so the new value takes effect before the
        // caller's next step instead of waiting for a watcher.
        ModLoader.reloadConfigs(ModConfig.Type.SERVER);
    }

    /**
     * Inclusive on every axis, so fill(STONE, -2, 62, -2, 2, 64, 2) sets 5 × 3 × 5 = 75 positions.
     */
    protected void fill(Block block, int x1, int y1, int z1, int x2, int y2, int z2) {
        for (int x = x1; x <= x2; x++)
            for (int y = y1; y <= y2; y++)
                for (int z = z1; z <= z2; z++) level.setBlock(new BlockPos(x, y, z), block.m_49966_());
    }

    /**
     * Creates the mob in this level, moves it to the given spot, passes it to level.m_7967_ and
     * returns it for the caller to use.
     */
    protected Mob spawn(EntityType<Mob> type, double x, double y, double z) {
        Mob mob = type.m_20615_(level);
        mob.m_6034_(x, y, z);
        level.m_7967_(mob);
        return mob;
    }

    /**
     * Calls tickServer once per tick; zero or a negative count runs none.
     */
    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }
}
