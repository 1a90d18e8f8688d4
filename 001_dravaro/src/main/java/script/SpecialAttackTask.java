/*
 * Turns on the dragon axe special attack while the player chops in the game. This happens only
 * when the configured axe is DRAGON, the spec option is on, no countdown or fletch hold is active
 * and special energy is full.
 */
package script;

import com.google.inject.Inject;

import dravaro.brazier.DravaroContext;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.dravaro.SquireDravaroConfig;

import net.unethicalite.api.game.Combat;

@TaskDesc(name = "Dragon axe special", priority = 4)
public class SpecialAttackTask extends Task {
    /**
     * Energy must reach 100, so 99 does nothing.
     */
    private static final int FULL_SPEC = 100;
    private final SquireDravaroConfig config;
    private final DravaroContext context;

    @Inject
    public SpecialAttackTask(SquireDravaroConfig config, DravaroContext context) {
        this.config = config;
        this.context = context;
    }

    @Override
    public boolean run() {
        if (config.axe() != AxeType.DRAGON || !config.spec()) {
            return false;
        }
        if (!context.isActive() || !context.isBusy() || context.isWaiting() || Combat.getSpecEnergy() < FULL_SPEC) {
            return false;
        }
        Combat.toggleSpec();
        return true;
    }
}
