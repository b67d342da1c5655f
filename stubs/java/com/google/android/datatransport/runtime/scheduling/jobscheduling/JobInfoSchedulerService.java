// Stand-in for DataTransport's JobInfoSchedulerService: the job service that runs its uploads.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobService;

public abstract class JobInfoSchedulerService extends JobService {
}
