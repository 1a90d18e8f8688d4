package gg.normetro.dravaro;

import com.google.inject.Inject;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.dravaro.manager.DravaroManager;
import gg.normetro.dravaro.overlay.DravaroInfoBox;
import gg.normetro.dravaro.tasks.bank.BankHandling;
import gg.normetro.dravaro.tasks.bank.EnterDinh;
import gg.normetro.dravaro.tasks.bank.OpenBank;
import gg.normetro.dravaro.tasks.inside.BrumaChop;
import gg.normetro.dravaro.tasks.inside.BurnBrazier;
import gg.normetro.dravaro.tasks.inside.DodgeSnowfall;
import gg.normetro.dravaro.tasks.inside.DropJugs;
import gg.normetro.dravaro.tasks.inside.EatFood;
import gg.normetro.dravaro.tasks.inside.FixBrazier;
import gg.normetro.dravaro.tasks.inside.FletchLogs;
import gg.normetro.dravaro.tasks.inside.LeaveDravaro;
import gg.normetro.dravaro.tasks.inside.LightBrazier;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@PluginDescriptor(
        name = "Hearth Dravaro"
)
@Singleton
public class SquireDravaro extends SquirePlugin
{
    @Inject
    private DravaroInfoBox infoBox;

    @Inject
    private DravaroManager dravaroManager;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private EventBus eventBus;



    private static final Logger log = LoggerFactory.getLogger(SquireDravaro.class);

    @Override
    protected void onStart() {
        eventBus.register(dravaroManager);
        overlayManager.add(infoBox);

    }

    @Override
    protected void onStop() {
        eventBus.unregister(dravaroManager);
        overlayManager.remove(infoBox);

    }



    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[] {

                BrumaChop.class,
                BurnBrazier.class,
                EatFood.class,
                LightBrazier.class,
                FletchLogs.class,
                FixBrazier.class,
                LeaveDravaro.class,
                DodgeSnowfall.class,
                DropJugs.class,
                BankHandling.class,
                OpenBank.class,
                EnterDinh.class

        };
    }

    @Provides
    SquireDravaroConfig getConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireDravaroConfig.class);
    }

}
