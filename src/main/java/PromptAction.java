/**
 * The prompt whose yes is PromptConfirmAction (sends code 1 and returns to the world).
 */
final class PromptAction {
}
