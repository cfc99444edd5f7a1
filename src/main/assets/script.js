// Custom script, injected by PageLoadClient when a page finishes loading.
document.documentElement.setAttribute('data-app', 'lannoto');
