/*
 * Callback that receives the outcome of a collaborator's notify or init request, with a success
 * flag.
 */
package jp.co.renmeto.quiz_kit.external_collaboration;

public interface ExternalCollaboratorDelegate
{
    public void onNotifyRequested(ExternalCollaborator externalCollaborator, boolean commit);

    public void onInitRequested(ExternalCollaborator externalCollaborator, boolean completed);
}
