#!/usr/bin/env bash
# One-time / on-version-change helper (not part of the build): recompute the flat AAR dependency
# lists with tools/flatten.py and splice them into pom.xml between the BEGIN/END markers.
set -euo pipefail
cd "$(dirname "$0")/.."
PINS="pingroup=androidx.lifecycle:2.9.2 pingroup=androidx.compose.ui:1.10.5 pingroup=androidx.compose.foundation:1.10.5
      pingroup=androidx.compose.runtime:1.10.5 pingroup=androidx.compose.animation:1.10.5 pin=androidx.compose.material:material:1.10.5
      pin=androidx.compose.material:material-android:1.10.5 pin=androidx.compose.material:material-ripple-android:1.10.5 pingroup=androidx.room:2.7.0 pingroup=androidx.navigation:2.8.5"
SKIP="skipgroup=org.jetbrains.kotlin skipgroup=org.jetbrains.kotlinx skipgroup=org.jetbrains.androidx skipgroup=org.jetbrains.skiko
      skipgroup=org.jetbrains.compose.ui skipgroup=org.jetbrains.compose.foundation skipgroup=org.jetbrains.compose.runtime
      skipgroup=org.jetbrains.compose.animation skipgroup=org.jetbrains.compose.annotation-internal skipgroup=org.jetbrains.compose.collection-internal"
MAIN="androidx.compose.ui:ui:1.10.5 androidx.compose.ui:ui-tooling-preview-android:1.10.5 androidx.compose.foundation:foundation:1.10.5
      androidx.compose.material:material:1.10.5 androidx.compose.runtime:runtime:1.10.5 androidx.compose.animation:animation:1.10.5
      androidx.compose.material:material-icons-core:1.7.8 androidx.compose.material3:material3:1.4.0
      androidx.activity:activity-compose:1.10.1 androidx.activity:activity-ktx:1.10.1 androidx.appcompat:appcompat:1.7.1
      androidx.fragment:fragment:1.8.8 androidx.lifecycle:lifecycle-viewmodel-compose:2.9.2 androidx.lifecycle:lifecycle-runtime-compose:2.9.2
      androidx.lifecycle:lifecycle-viewmodel-savedstate:2.9.2 androidx.lifecycle:lifecycle-runtime-ktx:2.9.2
      androidx.core:core-ktx:1.16.0 androidx.core:core-splashscreen:1.0.1 androidx.browser:browser:1.8.0
      com.google.dagger:hilt-android:2.56.2 androidx.hilt:hilt-navigation-compose:1.2.0
      androidx.room:room-runtime:2.7.0 androidx.sqlite:sqlite-framework:2.5.0 androidx.glance:glance-appwidget:1.1.1
      androidx.constraintlayout:constraintlayout-compose:1.1.1 androidx.savedstate:savedstate:1.3.1
      com.google.firebase:firebase-common:21.0.0 com.google.firebase:firebase-crashlytics:19.3.0 com.google.firebase:firebase-messaging:24.1.0
      com.google.android.gms:play-services-tasks:18.2.0 com.google.android.play:app-update:2.1.0 com.google.android.play:review:2.0.2
      com.google.androidbrowserhelper:androidbrowserhelper:2.0.0 com.google.accompanist:accompanist-systemuicontroller:0.36.0
      com.github.skydoves:balloon:1.6.13 com.github.skydoves:balloon-compose:1.6.4
      org.jetbrains.compose.components:components-resources-android:1.8.2"
TEST="androidx.compose.ui:ui-test-junit4-android:1.9.3 org.robolectric:robolectric:4.18.1"
TESTPINS="pin=androidx.compose.ui:ui-test:1.9.3 pin=androidx.compose.ui:ui-test-android:1.9.3 pin=androidx.compose.ui:ui-test-junit4:1.9.3 pin=androidx.compose.ui:ui-test-junit4-android:1.9.3"
mkdir -p target
python3 tools/flatten.py $MAIN $PINS $SKIP > target/main-deps.xml
# test closure minus what main already has; Robolectric's own jars stay ordinary transitive deps
python3 tools/flatten.py $MAIN $TEST $PINS $TESTPINS $SKIP skipgroup=org.robolectric have=target/main-deps.xml scope=test \
  | grep -E '<groupId>androidx\.|javawriter|hamcrest-library|hamcrest-integration' > target/test-deps.xml
python3 - <<'PY'
import re
p = open('pom.xml').read()
for tag, f in (('flat main', 'target/main-deps.xml'), ('flat test', 'target/test-deps.xml')):
    body = open(f).read().rstrip('\n')
    p = re.sub(r'(    <!-- BEGIN %s -->\n).*?(    <!-- END %s -->)' % (tag, tag), lambda m: m.group(1) + body + '\n' + m.group(2), p, flags=re.S)
open('pom.xml', 'w').write(p)
PY
echo "main: $(grep -c '<dependency>' target/main-deps.xml) entries, test: $(grep -c '<dependency>' target/test-deps.xml) entries"
