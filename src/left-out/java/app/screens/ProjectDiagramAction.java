/*
 * An action over a PortfolioViewModel2 and a project index. $kind 0 starts drawing the diagram for
 * that project, and any other value passes a PortfolioProjectReset for the index to
 * updatePortfolio.
 */
package app.screens;

import app.telmetia.ui.DrawDiagramAction;
import app.telmetia.ui.PortfolioUi;
import app.telmetia.ui.PortfolioViewModel2;
import com.meltalia.telmetia.data.PfProject;
import com.meltalia.telmetia.data.PortfolioDto;

import java.util.List;

public final class ProjectDiagramAction implements g3.a_2 {
    public final int $idx;
    public final PortfolioViewModel2 $vm;
    public final int $kind;

    public ProjectDiagramAction(PortfolioViewModel2 portfolioViewModel2, int i, int i2) {
        this.$kind = i2;
        this.$vm = portfolioViewModel2;
        this.$idx = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                PortfolioViewModel2 portfolioViewModel2 = this.$vm;
                u3.F_2 mutableStateFlow = portfolioViewModel2.state;
                PortfolioDto portfolioDto = ((PortfolioUi) mutableStateFlow.getValue()).portfolio;
                // Nothing happens if no portfolio is loaded or if S2.l_2.Z returns null for $idx,
                // because both checks fall through to the return.
                if (portfolioDto != null) {
                    List list = portfolioDto.data.projects;
                    PfProject pfProject = (PfProject) S2.l_2.Z(this.$idx, list);
                    if (pfProject != null) {
                        // The state gets the progress message and true before the coroutine is
                        // launched, so the message is in place before DrawDiagramAction starts; 57
                        // is passed to copy as its last argument.
                        mutableStateFlow.j(null, PortfolioUi.copy((PortfolioUi) mutableStateFlow.getValue(), null, true, "Drawing the architecture diagram. This takes about 30 seconds…", null, null, null, 57));
                        // The coroutine runs in the scope that androidx.lifecycle.U_2.h gives for
                        // this view model, and it gets the project, the view model and the index.
                        r3.w_2.q(androidx.lifecycle.U_2.h(portfolioViewModel2), null, 0, new DrawDiagramAction(pfProject, portfolioViewModel2, this.$idx, null), 3);
                    }
                }
                return R2.z_2.a;
            default:
                PortfolioViewModel2 portfolioViewModel22 = this.$vm;
                portfolioViewModel22.updatePortfolio(new PortfolioProjectReset(this.$idx));
                return R2.z_2.a;
        }
    }
}
