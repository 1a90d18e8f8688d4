package gg.normetro.dravaro;

import com.google.inject.Inject;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.dravaro.overlay.DravaroInfoBox;
import dravaro.tasks.BrazierTask;
import dravaro.tasks.BurningBrazierTask;
import dravaro.tasks.CutRootsTask;
import dravaro.tasks.DodgeBrazierTask;
import dravaro.tasks.DodgeSnowfallTask;
import dravaro.tasks.DropEmptyJugTask;
import dravaro.tasks.EatFoodTask;
import dravaro.tasks.EnterDravaroAreaTask;
import dravaro.tasks.FixBrazierTask;
import dravaro.tasks.FletchTask;
import dravaro.tasks.HandleBankingTask;
import dravaro.tasks.OpenBankTask;
import dravaro.tasks.TaskContext;
import gg.normetro.dravaro.tasks.LeaveGameTask;

import lombok.extern.slf4j.Slf4j;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

@Slf4j
@PluginDescriptor(name = "Squire Dravaro")
@Singleton
public class SquireDravaro extends SquirePlugin {

    @Inject private EventBus eventBus;

    @Inject private OverlayManager overlayManager;

    @Inject private DravaroInfoBox infoBox;

    @Inject private TaskContext state;

    @Provides SquireDravaroConfig provideConfig(ConfigManager manager){
        return manager.getConfig(SquireDravaroConfig.class);
    }

    @Override
    protected Class<?>[] tasks() {
        return  new Class[]{
                FletchTask.class,
                BurningBrazierTask.class,
                CutRootsTask.class,
                BrazierTask.class,
                EatFoodTask.class,
                FixBrazierTask.class,
                LeaveGameTask.class,
                DodgeSnowfallTask.class,
                DropEmptyJugTask.class,
                HandleBankingTask.class,
                OpenBankTask.class,
                EnterDravaroAreaTask.class,
                DodgeBrazierTask.class
        };
    }

    @Override
    protected void onStart() {
        eventBus.register(state);
        overlayManager.add(infoBox);
    }

    @Override
    protected void onStop() {
        eventBus.unregister(state);
        overlayManager.remove(infoBox);
    }
}
