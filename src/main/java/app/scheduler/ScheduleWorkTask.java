/*
 * When run, logs the work item's id at debug level and hands the item to the owning
 * WorkScheduler's scheduler. Nothing is scheduled until run is called.
 */
package app.scheduler;

import app.logging.Logger2;
import app.work.WorkItem;

public final class ScheduleWorkTask implements Runnable {

    public final WorkScheduler owner;

    public final WorkItem work;

    public ScheduleWorkTask(WorkScheduler workScheduler, WorkItem workItem) {
        this.owner = workScheduler;
        this.work = workItem;
    }

    @Override
    public final void run() {
        Logger2.get().debug(WorkScheduler.TAG, "Scheduling work " + this.work.id);
        this.owner.scheduler.schedule(this.work);
    }
}
