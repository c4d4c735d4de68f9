/*
 * For each incoming StreamState2, launches a coroutine on the controller's connectionStore that
 * runs ServerSelectBody with the navigator, the state, the controller and the chosen server. It
 * returns Unit at once without waiting.
 */
package unnamed;

import com.selsavel.player.data.model.ServerOption;

public final class ServerSelectAction implements Function {
   public final ServerPanelController viewModel;
   public final ServerNavigator navigator;
   public final ServerOption server;

   public ServerSelectAction(ServerPanelController viewModel, ServerNavigator navigator, ServerOption server) {
      this.viewModel = viewModel;
      this.navigator = navigator;
      this.server = server;
   }

   public final Object invokeSuspend(Object arg) {
      StreamState2 state = (StreamState2)arg;
      ServerPanelController viewModel = this.viewModel;
      BuildersKt.launch(viewModel.connectionStore, null, null, new ServerSelectBody(this.navigator, state, viewModel, this.server, null), 3);
      return Unit.INSTANCE;
   }
}
