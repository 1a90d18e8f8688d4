package gg.normetro.dravaro;

import com.google.inject.Inject;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.dravaro.overlay.DravaroInfoBox;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import dravaro.brazier.BankTask;
import dravaro.brazier.DodgeBrazierTask;
import dravaro.brazier.DodgeSnowfallTask;
import dravaro.brazier.DravaroContext;
import dravaro.brazier.DropEmptyJugTask;
import dravaro.brazier.ChopTreeTask;
import script.EatFoodTask;
import dravaro.brazier.EnterAreaTask;
import dravaro.brazier.BurnBrazierTask;
import dravaro.brazier.FixBrazierTask;
import dravaro.brazier.FletchLogsTask;
import script.LeaveGameTask;
import dravaro.brazier.LightBrazierTask;
import dravaro.brazier.OpenBankTask;
import script.SpecialAttackTask;
import script.WaitForGameTask;
import script.WalkToSideTask;

@PluginDescriptor(name = "Squire Dravaro")
@Singleton
public class SquireDravaro extends SquirePlugin {
    private static final Logger log = LoggerFactory.getLogger(SquireDravaro.class);

    @Inject
    private EventBus eventBus;

    @Inject
    private DravaroInfoBox infoBox;

    @Inject
    private DravaroContext listener;

    @Inject
    private OverlayManager overlayManager;

    @Override
    protected Class<?>[] tasks() {
        return new Class[]{
                EatFoodTask.class,
                SpecialAttackTask.class,
                OpenBankTask.class,
                BankTask.class,
                LeaveGameTask.class,
                EnterAreaTask.class,
                WaitForGameTask.class,
                LightBrazierTask.class,
                FixBrazierTask.class,
                BurnBrazierTask.class,
                FletchLogsTask.class,
                ChopTreeTask.class,
                WalkToSideTask.class,
                DodgeBrazierTask.class,
                DodgeSnowfallTask.class,
                DropEmptyJugTask.class
        };
    }

    @Override
    protected void onStart() {
        eventBus.register(listener);
        overlayManager.add(infoBox);
    }

    @Provides
    SquireDravaroConfig provideConfig(final ConfigManager configManager) {
        return configManager.getConfig(SquireDravaroConfig.class);
    }

    @Override
    protected void onStop() {
        eventBus.unregister(listener);
        overlayManager.remove(infoBox);
    }
}
