/*
 * Returns true without any game action while the player is in the game region and the countdown
 * varbit is above zero, and false otherwise.
 */
package script;

import com.google.inject.Inject;

import dravaro.brazier.DravaroContext;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

@TaskDesc(name = "Waiting for game", priority = 1, blocking = true)
public class WaitForGameTask extends Task {
    private final DravaroContext context;

    @Inject
    public WaitForGameTask(DravaroContext context) {
        this.context = context;
    }

    @Override
    public boolean run() {
        return context.isActive() && context.getResourceCount() > 0;
    }
}
