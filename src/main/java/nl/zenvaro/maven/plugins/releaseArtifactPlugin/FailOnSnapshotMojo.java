/*
 * Fails the build when a project with a release version depends at runtime on any snapshot
 * artifact. The execute method skips projects whose own version ends in "-SNAPSHOT". Otherwise it
 * scans every runtime artifact and logs each snapshot it finds. It throws only after the whole
 * list is checked, so all offending dependencies are reported in one run.
 */
package nl.zenvaro.maven.plugins.releaseArtifactPlugin;

import com.pyx4j.log4j.MavenLogAppender;

import java.util.List;

import org.apache.maven.artifact.Artifact;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.project.MavenProject;

/**
 * Check that the project does not define snapshots in its dependencies.
 *
 * @goal fail-on-snapshot
 * @phase validate
 * @requiresDependencyResolution runtime
 */
public class FailOnSnapshotMojo
extends AbstractMojo
{

	/**
	 * @parameter default-value="${project}"
	 * @required
	 * @readonly
	 */
	private MavenProject project;

	@Override
	public void execute()
		throws MojoExecutionException
	{
		MavenLogAppender.startPluginLog( this );
		try
		{
			if( project.getVersion().endsWith( "-SNAPSHOT" ) )
			{
				getLog().info( "I'm a snapshot myself, so skip checking if the dependencies are snapshots." );
				return;
			}

			getLog().info( "Check that there are no snapshots in all relevant artifacts" );

			// Using the deprecated getRuntimeArtifacts
			@SuppressWarnings("deprecation")
			List<Artifact> lArtifacts = project.getRuntimeArtifacts();

			boolean lSnapshotFound = false;
			for( Artifact lArtifact : lArtifacts )
			{
				// The base version keeps the -SNAPSHOT suffix even when the resolved version is a
				// timestamped build, so checking it catches both; the message adds the resolved
				// version only when the two differ.
				if( lArtifact.getBaseVersion().endsWith( "-SNAPSHOT" ) )
				{
					getLog().error(
					   	"Dependencies contain a snapshot: " + lArtifact.getGroupId() + ":" +
					   	lArtifact.getArtifactId() + ":" + lArtifact.getBaseVersion() +
					   	( lArtifact.getBaseVersion().equals( lArtifact.getVersion() ) ? "" : " (resolved as " + lArtifact.getVersion() + ")" ) );
					lSnapshotFound = true;
				}
			}
			if( lSnapshotFound )
			{
				throw new MojoExecutionException( "Dependencies contain a snapshot version." );
			}
		}
		finally
		{
			// Paired with the start call, so the plugin log is closed on the early return and when
			// the exception is thrown.
			MavenLogAppender.endPluginLog( this );
		}
	}
}
