package com.bratevel.pdfreadlib.executor;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * What the task pool does with a task it can't take: the caller runs it. The pool has no upper
 * limit, so this comes into play only while the pool shuts down.
 */
final class PoolPolicy extends ThreadPoolExecutor.CallerRunsPolicy {
}
