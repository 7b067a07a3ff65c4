#!/usr/bin/env bash
# Starts the local WordPress site the app reads: Debian's wordpress on MariaDB, served by PHP's own
# server on localhost:8080. The first run installs the site and its sample content (seed.php).
# Returns once the REST root answers.
set -eu
root=http://localhost:8080/index.php/wp-json/wp/v2/
if curl -sf "$root" >/dev/null; then exit 0; fi
if ! [ -d /usr/share/wordpress ] || ! command -v mysqld_safe curl >/dev/null; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y --no-install-recommends wordpress php-cli php-mysql mariadb-server curl
fi
mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
if ! mysqladmin ping >/dev/null 2>&1; then (mysqld_safe >/dev/null 2>&1 &); fi
until mysqladmin ping >/dev/null 2>&1; do sleep 1; done
mysql -e "CREATE DATABASE IF NOT EXISTS wordpress; CREATE USER IF NOT EXISTS wordpress@localhost IDENTIFIED BY 'wordpress';
    GRANT ALL ON wordpress.* TO wordpress@localhost;"
cat > /etc/wordpress/config-default.php <<'PHP'
<?php
define('DB_NAME', 'wordpress');
define('DB_USER', 'wordpress');
define('DB_PASSWORD', 'wordpress');
define('DB_HOST', 'localhost');
define('DONT_SET_WP_CONTENT_DIR', true);
PHP
php "$(dirname "$0")/seed.php"
(php -S localhost:8080 -t /usr/share/wordpress >/tmp/wordpress.log 2>&1 &)
until curl -sf "$root" >/dev/null; do sleep 1; done
