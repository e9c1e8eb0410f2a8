// Stand-in for Minecraft 1.20.1's CropBlock (the game is not rebuilt here): ages 0 to 7 on farmland; mature
// it drops its loot, else its seed (the BlockItem registered for it).
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class CropBlock extends Block {
    private final BlockState[] ages = new BlockState[8];

    public CropBlock() {
        hardness = 0;
        for (int age = 0; age < 8; age++) ages[age] = new BlockState(this, age);
        defaultState = ages[0];
    }

    public BlockState m_52289_(int age) {
        return ages[age];
    }

    public boolean m_52307_(BlockState state) {
        return state.age >= 7;
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return level.m_8055_(pos.m_7495_()).m_60713_(Blocks.FARMLAND);
    }

    @Override
    public List<ItemStack> loot(BlockState state) {
        if (m_52307_(state)) return super.loot(state);
        List<ItemStack> seed = new ArrayList<>();
        if (asItem() != null) seed.add(new ItemStack(asItem()));
        return seed;
    }
}
