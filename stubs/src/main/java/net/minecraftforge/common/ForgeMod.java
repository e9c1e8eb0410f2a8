// Stand-in for Forge 47's ForgeMod (Forge is not rebuilt here): the reach and step height attributes.
package net.minecraftforge.common;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    public static final RegistryObject<Attribute> BLOCK_REACH = RegistryObject.of(new Attribute("forge:block_reach", 4.5D));
    public static final RegistryObject<Attribute> ENTITY_REACH = RegistryObject.of(new Attribute("forge:entity_reach", 3.0D));
    public static final RegistryObject<Attribute> STEP_HEIGHT_ADDITION = RegistryObject.of(new Attribute("forge:step_height_addition", 0.0D));
}
