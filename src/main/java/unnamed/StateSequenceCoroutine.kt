package unnamed

/**
 * Walks through [steps] in order and hands every step of the second and third kind,
 * together with its position, to [runner].
 */
fun stepSequence(
    steps: Array<SequenceStep>,
    runner: StepRunner,
    target: StepTarget,
): suspend (StepScope) -> Unit = {
    steps.forEachIndexed { index, step ->
        when (step.ordinal) {
            // Steps of the first kind are skipped and never reach the runner.
            0 -> {}
            1 -> runner.handleStart(target, index)
            2 -> runner.handleEnd(target, index)
        }
    }
}
