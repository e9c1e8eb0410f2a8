// Stand-in for Forge 47's ModConfig (Forge is not rebuilt here): a registered config spec, its type, file name and loaded file.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type { CLIENT, COMMON, SERVER }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;
    public Path path;

    public ModConfig(Type type, ForgeConfigSpec spec, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return fileName;
    }
}
