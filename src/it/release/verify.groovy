def lLog = new File( basedir, 'build.log' ).text
assert lLog.contains( 'Dependencies contain a snapshot: nl.zenvaro.maven.plugins:release-artifact-maven-plugin:1.0-SNAPSHOT' )
assert !( lLog =~ /snapshot: (com\.pyx4j|log4j)/ )
